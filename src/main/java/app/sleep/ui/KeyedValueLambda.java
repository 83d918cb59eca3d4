/*
 * Builds a fresh Compose MutableState seeded from one half of a stored Pair each time invoke runs.
 */
package app.sleep.ui;

import androidx.compose.runtime.SnapshotStateKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;

public final class KeyedValueLambda implements Function0 {
    public final int kind;
    public final Pair state;

    public KeyedValueLambda(Pair datedValue, int i) {
        this.kind = i;
        this.state = datedValue;
    }

    @Override
    public final Object invoke() {
        // Kind 0 reads first of the held pair, and any other kind reads second.
        switch (this.kind) {
            case 0:
                // structuralEqualityPolicy makes a later write of an equal value count as no
                // change; each invoke returns a new state object.
                return SnapshotStateKt.mutableStateOf(this.state.getFirst(), SnapshotStateKt.structuralEqualityPolicy());
            default:
                return SnapshotStateKt.mutableStateOf(this.state.getSecond(), SnapshotStateKt.structuralEqualityPolicy());
        }
    }
}
