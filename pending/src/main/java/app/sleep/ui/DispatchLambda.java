package app.sleep.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.chart2.BloodPressureChartKt;
import app.util.AppUtils;

/**
 * Kind 0 draws ColorBox, kind 1 FilledBackground, and any other kind valueLabel. The type of
 * target must match whichever branch the kind selects.
 */
public final class DispatchLambda implements Function2 {
    public final long id;
    public final Object target;
    public final int flags;
    public final int kind;

    public DispatchLambda(long j, Object obj, int i, int i2) {
        this.kind = i2;
        this.id = j;
        this.target = obj;
        this.flags = i;
    }

    /**
     * The String constructor fixes kind 2, the valueLabel branch, so target is always a String
     * there.
     */
    public DispatchLambda(String str, long j, int i) {
        this.kind = 2;
        this.target = str;
        this.id = j;
        this.flags = i;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        switch (this.kind) {
            case 0:
                ((Integer) obj2).intValue();
                final Composer composer = (Composer) obj;
                // Every branch ORs 1 into the stored flags before calling updateChangedFlags.
                final int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                AppUtils.ColorBox(this.id, (Modifier) this.target, composer, changedFlags);
                return Unit.INSTANCE;
            case 1:
                ((Integer) obj2).intValue();
                final Composer composer2 = (Composer) obj;
                final int changedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                MonthlySummaryComponents.FilledBackground(this.id, (Shape) this.target, composer2, changedFlags2);
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                final Composer composer3 = (Composer) obj;
                final int changedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                BloodPressureChartKt.valueLabel((String) this.target, this.id, composer3, changedFlags3);
                return Unit.INSTANCE;
        }
    }
}
