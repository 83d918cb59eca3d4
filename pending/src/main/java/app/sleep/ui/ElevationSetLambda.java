package app.sleep.ui;

import app.util.AppUtils;

/**
 * Replays one AppUtils.WaterFill call with a stored float, long and d0.o_2, passing the R.p_2
 * received by invoke.
 */
public final class ElevationSetLambda implements Q2.e_2 {
    public final float scale;
    public final long duration;
    public final d0.o_2 config;

    public ElevationSetLambda(float f, long j, d0.o_2 modifier, int i) {
        this.scale = f;
        this.duration = j;
        this.config = modifier;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        ((Integer) obj2).intValue();
        final R.p_2 composer = (R.p_2) obj;
        // The constructor's int is not kept, so R.d_2.Y gets the constant 1 on every call.
        final int changedFlags = R.d_2.Y(1);
        AppUtils.WaterFill(this.scale, this.duration, this.config, composer, changedFlags);
        return D2.p_2.a;
    }
}
