package app.sleep.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.health.data.UsualBand;

// Recomposition lambda that calls TrendChartsKt.drawTimeLabels again with the captured arguments.
public final class ReadingSaveAction implements Function2 {
    /**
     * The float fields and the long are passed through untouched; drawTimeLabels gets exactly what
     * the constructor received.
     */
    public final float[] samples;
    public final int query;
    public final UsualBand usualBand;
    public final float userLimit;
    public final String requestSource;
    public final String usualLabel;
    public final long requestId;
    /**
     * yearRange is passed as the modifier argument of drawTimeLabels.
     */
    public final Modifier yearRange;
    public final String userLimitLabel;

    public ReadingSaveAction(float[] samples, int query, UsualBand usualBand, float userLimit, String requestSource, String usualLabel, long requestId, Modifier yearRange, String userLimitLabel, int mask) {
        this.samples = samples;
        this.query = query;
        this.usualBand = usualBand;
        this.userLimit = userLimit;
        this.requestSource = requestSource;
        this.usualLabel = usualLabel;
        this.requestId = requestId;
        this.yearRange = yearRange;
        this.userLimitLabel = userLimitLabel;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The flags always come from the constant 1; the caller's int is read as a Number and
        // discarded.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        float[] samples = this.samples;
        int i = this.query;
        UsualBand usualBand = this.usualBand;
        float f = this.userLimit;
        String str = this.requestSource;
        String str2 = this.usualLabel;
        long j = this.requestId;
        Modifier modifier = this.yearRange;
        // Argument order follows the field order, with composer and flags last.
        TrendChartsKt.drawTimeLabels(samples, i, usualBand, f, str, str2, j, modifier, this.userLimitLabel, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
