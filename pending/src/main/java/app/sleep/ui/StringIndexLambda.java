package app.sleep.ui;

import app.util.AppUtils;

/**
 * Replays one AppUtils.ClickableLabel call with a stored string, index and Q2.a_2, using the R.p_2
 * given to invoke.
 */
public final class StringIndexLambda implements Q2.e_2 {
    public final int index;
    public final Q2.a_2 callback;
    public final String text;

    /**
     * i2 is not kept, and invoke passes a fixed 7 to R.d_2.Y.
     */
    public StringIndexLambda(int i, int i2, Q2.a_2 actionHandler, String str) {
        this.text = str;
        this.index = i;
        this.callback = actionHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        final R.p_2 composer = (R.p_2) obj;
        ((Integer) obj2).intValue();
        final int changedFlags = R.d_2.Y(7);
        AppUtils.ClickableLabel(this.text, this.index, this.callback, composer, changedFlags);
        return D2.p_2.a;
    }
}
