package app.sleep.ui;

import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.SnapshotStateKt;
import kotlin.jvm.functions.Function0;

// Supplies the captured int as is, as an int state, or as a string state, depending on kind.
public final class IntValueSupplier implements Function0 {
    public final int kind;
    public final int query;

    /**
     * Arguments are (value, kind), the reverse of the field order.
     */
    public IntValueSupplier(int i, int kind) {
        this.kind = kind;
        this.query = i;
    }

    @Override // Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Integer.valueOf(this.query);
            case 1:
                return SnapshotIntStateKt.mutableIntStateOf(this.query);
            default:
                // Any kind other than 0 and 1 uses the decimal string, for example 42 becomes
                // "42".
                return SnapshotStateKt.mutableStateOf(String.valueOf(this.query), SnapshotStateKt.structuralEqualityPolicy());
        }
    }
}
