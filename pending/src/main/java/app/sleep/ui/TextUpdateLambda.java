package app.sleep.ui;

import app.sleep.SleepUtils;
import theme.AppColors;

/**
 * Replays one SleepUtils.SelectableItem call with a stored text, two ints, a long, an AppColors
 * and a Q2.a_2, passing the R.p_2 received by invoke.
 */
public final class TextUpdateLambda implements Q2.e_2 {
    public final String text;
    public final AppColors style;
    public final Q2.a_2 callback;
    public final int size;
    public final int weight;
    public final long duration;

    /**
     * i3 is not kept; invoke always hands R.d_2.Y the constant 1.
     */
    public TextUpdateLambda(String str, int i, int i2, long j, AppColors appColors, Q2.a_2 actionHandler, int i3) {
        this.text = str;
        this.size = i;
        this.weight = i2;
        this.duration = j;
        this.style = appColors;
        this.callback = actionHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to R.p_2 before the second is unboxed, so a wrong composer
        // type fails first.
        final R.p_2 composer = (R.p_2) obj;
        ((Integer) obj2).intValue();
        final int changedFlags = R.d_2.Y(1);
        SleepUtils.SelectableItem(this.text, this.size, this.weight, this.duration, this.style, this.callback, composer, changedFlags);
        return D2.p_2.a;
    }
}
