/*
 * Stores the arguments for one AppUtils.WaterLevel call and replays them each time invoke runs,
 * passing along the R.p_2 given as the first argument.
 */
package app.sleep.ui;

import app.util.AppUtils;

public final class BoolFloatLambda implements Q2.e_2 {
    public final float scale;
    public final long duration;
    public final d0.o_2 config;
    public final boolean enabled;
    public final int flags;

    public BoolFloatLambda(float f, long j, boolean z, d0.o_2 modifier, int i) {
        this.scale = f;
        this.duration = j;
        this.enabled = z;
        this.config = modifier;
        this.flags = i;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        ((Integer) obj2).intValue();
        final R.p_2 composer = (R.p_2) obj;
        // Bit 1 is always set before R.d_2.Y, so stored flags of 0 arrive as 1 and 6 as 7.
        final int changedFlags = R.d_2.Y(this.flags | 1);
        AppUtils.WaterLevel(this.scale, this.duration, this.enabled, this.config, composer, changedFlags);
        return D2.p_2.a;
    }
}
