/*
 * Each invoke passes the stored long and Modifier, the composer from its first argument and the
 * flag from updateChangedFlags(1) to TrendChartsKt.drawBar, then returns Unit. The int argument's
 * value is not used.
 */
package app.sleep.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Recomposition lambda that calls TrendChartsKt.drawBar again with the captured arguments.
public final class ReadingDeleteAction implements Function2 {
    public final long query;
    public final Modifier usualBand;

    public ReadingDeleteAction(long j, Modifier usualBand, int i) {
        this.query = j;
        this.usualBand = usualBand;
    }

    @Override // Q2.e_2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The flag input is the constant 1 on every call.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        TrendChartsKt.drawBar(this.query, this.usualBand, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
