package app.sleep.ui;

import app.chart2.BloodPressureChartKt;
import app.util.AppUtils;

/**
 * Replays one of three composable calls that each take a long and one other object:
 * AppUtils.ColorBox, MonthlySummaryComponents.FilledBackground or BloodPressureChartKt.valueLabel,
 * chosen by kind.
 */
public final class DispatchLambda implements Q2.e_2 {
    public final long id;
    public final Object target;
    public final int flags;
    /**
     * Set by the caller in the first constructor or fixed at 2 by the String one; 0 and 1 pick
     * their own branches, and any other value reaches valueLabel.
     */
    public final int kind;

    /**
     * target must match kind: a d0.o_2 for 0, a k0.w_2 for 1, otherwise a String, or invoke throws
     * ClassCastException.
     */
    public DispatchLambda(long j, Object obj, int i, int i2) {
        this.kind = i2;
        this.id = j;
        this.target = obj;
        this.flags = i;
    }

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
                final R.p_2 composer = (R.p_2) obj;
                // Every branch sets bit 1 of the stored flags first, so 4 becomes 5.
                final int changedFlags = R.d_2.Y(this.flags | 1);
                AppUtils.ColorBox(this.id, (d0.o_2) this.target, composer, changedFlags);
                return D2.p_2.a;
            case 1:
                ((Integer) obj2).intValue();
                final R.p_2 composer2 = (R.p_2) obj;
                final int changedFlags2 = R.d_2.Y(this.flags | 1);
                MonthlySummaryComponents.FilledBackground(this.id, (k0.w_2) this.target, composer2, changedFlags2);
                return D2.p_2.a;
            default:
                ((Integer) obj2).intValue();
                final R.p_2 composer3 = (R.p_2) obj;
                final int changedFlags3 = R.d_2.Y(this.flags | 1);
                BloodPressureChartKt.valueLabel((String) this.target, this.id, composer3, changedFlags3);
                return D2.p_2.a;
        }
    }
}
