/*
 * Passes its stored title, boolean, AppColors and Q2.a_2 on to ComposeUtilBase.ClickableLabel each
 * time it is invoked, with the composer taken from the first argument.
 */
package app.sleep.ui;

import app.ui.common.ComposeUtilBase;
import app.ui.theme.AppColors;

// Recomposition lambda that calls ComposeUtilBase.ClickableLabel again with the captured arguments.
public final class TitledSectionContent implements Q2.e_2 {
    public final String title;
    public final boolean textColor;
    public final AppColors networkDispatcher;
    public final Q2.a_2 counter;
    public final int type;

    public TitledSectionContent(String str, boolean textColor, AppColors appColors, Q2.a_2 actionHandler, int i) {
        this.title = str;
        this.textColor = textColor;
        this.networkDispatcher = appColors;
        this.counter = actionHandler;
        this.type = i;
    }

    @Override // Q2.e_2
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The stored int is OR'ed with 1 before R.d_2.Y, so type 0 gives Y(1) and type 6 gives
        // Y(7); the int given to invoke is not used.
        int updatedFlags = R.d_2.Y(this.type | 1);
        ComposeUtilBase.ClickableLabel(this.title, this.textColor, this.networkDispatcher, this.counter, (R.p_2) obj, updatedFlags);
        return D2.p_2.a;
    }
}
