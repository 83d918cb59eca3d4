/*
 * Chooses between two composables by a kind fixed at construction: kind 0 draws
 * ComposeUtilBase.EndOfHistoryMessage and every other value draws
 * HealthComposables.ProgressIndicator. Each gets the stored AppColors, the composer and the flag
 * from R.d_2.Y(1).
 */
package app.sleep.ui;

import app.ui.theme.AppColors;
import app.ui.common.ComposeUtilBase;
import app.health.ui.HealthComposables;

// Recomposition lambda for EndOfHistoryMessage (kind 0) or ProgressIndicator.
public final class ThemedContentHost implements Q2.e_2 {
    public final AppColors modifier;
    public final int type;

    public ThemedContentHost(AppColors appColors, int i, int kind) {
        this.type = kind;
        this.modifier = appColors;
    }

    @Override // Q2.e_2
    public final Object invoke(Object obj, Object obj2) {
        R.p_2 composer = (R.p_2) obj;
        ((Number) obj2).intValue();
        switch (this.type) {
            case 0:
                int updatedFlags = R.d_2.Y(1);
                ComposeUtilBase.EndOfHistoryMessage(this.modifier, composer, updatedFlags);
                return D2.p_2.a;
            // Any kind other than 0, negatives included, falls here.
            default:
                int progressFlags = R.d_2.Y(1);
                HealthComposables.ProgressIndicator(this.modifier, composer, progressFlags);
                return D2.p_2.a;
        }
    }
}
