/*
 * Stores nine values captured at construction. When invoked with a R.p_2, it hands them in
 * constructor order to TrendChartsKt.drawTimeLabels, together with that composer and the flag
 * returned by R.d_2.Y(1); the int argument's value is not used.
 */
package app.sleep.ui;

import app.health.data.UsualBand;

// Recomposition lambda that calls TrendChartsKt.drawTimeLabels again with the captured arguments.
public final class ReadingSaveAction implements Q2.e_2 {
    public final float[] samples;
    public final int query;
    public final UsualBand usualBand;
    public final float userLimit;
    public final String requestSource;
    public final String usualLabel;
    public final long requestId;
    public final d0.o_2 yearRange;
    public final String userLimitLabel;

    public ReadingSaveAction(float[] samples, int query, UsualBand usualBand, float userLimit, String requestSource, String usualLabel, long requestId, d0.o_2 yearRange, String userLimitLabel, int mask) {
        // Only the array reference is kept, so writes the caller makes to samples after
        // construction are seen by the next drawTimeLabels call.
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

    @Override // Q2.e_2
    public final Object invoke(Object obj, Object obj2) {
        R.p_2 composer = (R.p_2) obj;
        ((Number) obj2).intValue();
        // The flag input is the constant 1 on every call, whatever int was passed in.
        int updatedFlags = R.d_2.Y(1);
        float[] samples = this.samples;
        int i = this.query;
        UsualBand usualBand = this.usualBand;
        float f = this.userLimit;
        String str = this.requestSource;
        String str2 = this.usualLabel;
        long j = this.requestId;
        d0.o_2 modifier = this.yearRange;
        TrendChartsKt.drawTimeLabels(samples, i, usualBand, f, str, str2, j, modifier, this.userLimitLabel, composer, updatedFlags);
        return D2.p_2.a;
    }
}
