/*
 * Each invoke casts its first argument to a Compose Composer and emits one English string through
 * TextComposables.text, chosen by the kind given at construction. Kind 0 gives the reading-delete
 * question, 1 the warning line, 2 the history-delete question, 3 the water-sources label, and any
 * other value the step-source label. Colours come from the stored AppColors: getErrorColor for
 * kind 1 only, getTextColor for the rest.
 */
package app.sleep.ui;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import material.TextComposables;
import theme.AppColors;

// Renders one of several fixed dialog texts, chosen by kind.
public final class ConfirmDialogContent implements Function2 {
    public final int kind;
    public final AppColors query;

    public ConfirmDialogContent(AppColors appColors, int i) {
        this.kind = i;
        this.query = appColors;
    }

    @Override // Q2.e_2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer titleComposer = (Composer) obj;
                // Each case skips emission only when the low two bits of the changed flags equal 2
                // and getSkipping is true; skipToGroupEnd then keeps what the previous composition
                // emitted. With flags 0 or 1 the text is always emitted.
                if ((((Number) obj2).intValue() & 3) == 2 && titleComposer.getSkipping()) {
                    titleComposer.skipToGroupEnd();
                } else {
                    TextComposables.text("Delete this reading?", null, this.query.getTextColor(), 0L, null, 0L, null, 0L, 0, false, 0, 0, null, titleComposer, 6, 0, 131066);
                }
                return Unit.INSTANCE;
            case 1:
                Composer warningComposer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && warningComposer.getSkipping()) {
                    warningComposer.skipToGroupEnd();
                } else {
                    // This is the only case that reads getErrorColor, so changing the error colour
                    // in AppColors affects this line alone among the five.
                    TextComposables.text("It will be removed from Health Connect as well. This cannot be undone.", null, this.query.getErrorColor(), 0L, null, 0L, null, 0L, 0, false, 0, 0, null, warningComposer, 6, 0, 131066);
                }
                return Unit.INSTANCE;
            case 2:
                Composer historyComposer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && historyComposer.getSkipping()) {
                    historyComposer.skipToGroupEnd();
                } else {
                    TextComposables.text("Delete local history?", null, this.query.getTextColor(), 0L, null, 0L, null, 0L, 0, false, 0, 0, null, historyComposer, 6, 0, 131066);
                }
                return Unit.INSTANCE;
            case 3:
                Composer sourcesComposer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && sourcesComposer.getSkipping()) {
                    sourcesComposer.skipToGroupEnd();
                } else {
                    TextComposables.text("Water sources", null, this.query.getTextColor(), 0L, null, 0L, null, 0L, 0, false, 0, 0, null, sourcesComposer, 6, 0, 131066);
                }
                return Unit.INSTANCE;
            // Kind values above 3 or below 0 all land here and show the step-source label.
            default:
                Composer stepComposer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && stepComposer.getSkipping()) {
                    stepComposer.skipToGroupEnd();
                } else {
                    TextComposables.text("Step source", null, this.query.getTextColor(), 0L, null, 0L, null, 0L, 0, false, 0, 0, null, stepComposer, 6, 0, 131066);
                }
                return Unit.INSTANCE;
        }
    }
}
