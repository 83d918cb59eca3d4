/*
 * Replays a label-and-value composable with two strings and a Modifier. Kind 0 calls
 * MonthlySummaryComponents.ValueWithLabel, and any other kind calls StatsComposables.LabeledValue.
 * Both branches share the same arguments and flag handling, differing only in the target.
 */
package app.sleep.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.browse.StatsComposables;

public final class PairLambda implements Function2 {
    public final int kind;
    public final String first;
    public final String second;
    public final Modifier config;
    public final int flags;

    /**
     * kind comes from the last int and flags from the one before it.
     */
    public PairLambda(String str, String str2, Modifier modifier, int i, int i2) {
        this.kind = i2;
        this.first = str;
        this.second = str2;
        this.config = modifier;
        this.flags = i;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        int i = this.kind;
        ((Integer) obj2).intValue();
        final Composer composer = (Composer) obj;
        switch (i) {
            case 0:
                // Bit 1 is set on the stored flags before updateChangedFlags, so 0 becomes 1 and 4
                // becomes 5.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                MonthlySummaryComponents.ValueWithLabel(this.first, this.second, this.config, composer, changedFlags);
                return Unit.INSTANCE;
            default:
                int changedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                StatsComposables.LabeledValue(this.first, this.second, this.config, composer, changedFlags2);
                return Unit.INSTANCE;
        }
    }
}
