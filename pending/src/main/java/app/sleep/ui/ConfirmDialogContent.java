package app.sleep.ui;

import app.ui.theme.AppColors;

// Renders one of several fixed dialog texts, chosen by kind.
public final class ConfirmDialogContent implements Q2.e_2 {
    public final int kind;
    public final AppColors query;

    /**
     * Arguments are (colors, kind).
     */
    public ConfirmDialogContent(AppColors appColors, int i) {
        this.kind = i;
        this.query = appColors;
    }

    @Override // Q2.e_2
    public final Object invoke(Object obj, Object obj2) {
        // Kinds 0 and 1 are the delete-reading title and warning, 2 is the history title and 3 the
        // water header. Any other kind renders "Step source".
        switch (this.kind) {
            case 0:
                R.p_2 titleComposer = (R.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && titleComposer.x()) {
                    titleComposer.L();
                } else {
                    // All five texts share the trailing arguments 6, 0 and 131066; only the string
                    // and the color differ between cases.
                    N.I2_2.b("Delete this reading?", null, this.query.textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, titleComposer, 6, 0, 131066);
                }
                return D2.p_2.a;
            case 1:
                R.p_2 warningComposer = (R.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && warningComposer.x()) {
                    warningComposer.L();
                } else {
                    // Only this warning uses errorColor; every other text uses textColor.
                    N.I2_2.b("It will be removed from Health Connect as well. This cannot be undone.", null, this.query.errorColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, warningComposer, 6, 0, 131066);
                }
                return D2.p_2.a;
            case 2:
                R.p_2 historyComposer = (R.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && historyComposer.x()) {
                    historyComposer.L();
                } else {
                    N.I2_2.b("Delete local history?", null, this.query.textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, historyComposer, 6, 0, 131066);
                }
                return D2.p_2.a;
            case 3:
                R.p_2 sourcesComposer = (R.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && sourcesComposer.x()) {
                    sourcesComposer.L();
                } else {
                    N.I2_2.b("Water sources", null, this.query.textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, sourcesComposer, 6, 0, 131066);
                }
                return D2.p_2.a;
            default:
                R.p_2 stepComposer = (R.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && stepComposer.x()) {
                    stepComposer.L();
                } else {
                    N.I2_2.b("Step source", null, this.query.textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, stepComposer, 6, 0, 131066);
                }
                return D2.p_2.a;
        }
    }
}
