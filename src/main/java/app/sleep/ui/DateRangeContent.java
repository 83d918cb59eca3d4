/*
 * Draws a Buttons.textButton whose click action is a SelectDateAction built from the stored
 * DatePickerState, LocalDate and two MutableStates. The constructor's int picks the branch: 0 uses
 * ButtonStyles.okStyle and action kind 0, and any other value uses ChipStyles.okFourthStyle and
 * action kind 1. In either branch the action object sits in the composer's remembered slot between
 * startReplaceGroup and endReplaceGroup, and is rebuilt only when a checked input changes.
 */
package app.sleep.ui;

import material.Buttons;
import androidx.compose.material3.DatePickerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import java.time.LocalDate;

// Button content: remembers a SelectDateAction while its inputs are unchanged and renders the button.
public final class DateRangeContent implements Function2 {
    public final int type;
    public final DatePickerState theme;
    public final LocalDate date;
    public final MutableState state1;
    public final MutableState state2;

    public DateRangeContent(DatePickerState themeState, LocalDate localDate, MutableState mutableState, MutableState mutableState2, int i) {
        this.type = i;
        this.theme = themeState;
        this.date = localDate;
        this.state1 = mutableState;
        this.state2 = mutableState2;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                Composer buttonComposer = (Composer) obj;
                // When the low two bits of the flags equal 2 and getSkipping is true,
                // skipToGroupEnd reuses the earlier output, and no action is built or remembered.
                if ((((Number) obj2).intValue() & 3) == 2 && buttonComposer.getSkipping()) {
                    buttonComposer.skipToGroupEnd();
                } else {
                    buttonComposer.startReplaceGroup(-1788013960);
                    DatePickerState themeState = this.theme;
                    boolean themeChanged = buttonComposer.changed(themeState);
                    LocalDate localDate = this.date;
                    // The date is checked with changedInstance, unlike the other inputs, which use changed.
                    boolean dateChanged = themeChanged | buttonComposer.changedInstance(localDate);
                    MutableState mutableState = this.state1;
                    // state2 is not among the checked inputs, so a remembered action keeps the
                    // state2 it was built with until the picker state, the date or state1 changes.
                    boolean inputsChanged = dateChanged | buttonComposer.changed(mutableState);
                    Object next = buttonComposer.rememberedValue();
                    // On the first composition rememberedValue returns
                    // Composer.Companion.getEmpty(), so the action is always built once. After
                    // that it is rebuilt only if inputsChanged is true, for example when a
                    // different LocalDate instance is stored.
                    if (inputsChanged || next == Composer.Companion.getEmpty()) {
                        SelectDateAction selectDateAction = new SelectDateAction(themeState, localDate, mutableState, this.state2, 0);
                        buttonComposer.updateRememberedValue(selectDateAction);
                        next = selectDateAction;
                    }
                    Function0 actionHandler = (Function0) next;
                    // endReplaceGroup closes the group opened above before textButton is called,
                    // so the button's own slots stay outside the group that holds the remembered
                    // action.
                    buttonComposer.endReplaceGroup();
                    Buttons.textButton(actionHandler, null, false, null, null, null, ButtonStyles.okStyle, buttonComposer, 805306368, 510);
                }
                return Unit.INSTANCE;
            default:
                Composer chipComposer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && chipComposer.getSkipping()) {
                    chipComposer.skipToGroupEnd();
                } else {
                    // This branch mirrors the button branch and differs only in the startReplaceGroup key
                    // constant, SelectDateAction kind 1 and ChipStyles.
                    chipComposer.startReplaceGroup(592915922);
                    DatePickerState themeState2 = this.theme;
                    boolean chipThemeChanged = chipComposer.changed(themeState2);
                    LocalDate localDate2 = this.date;
                    boolean chipDateChanged = chipThemeChanged | chipComposer.changedInstance(localDate2);
                    MutableState mutableState2 = this.state1;
                    boolean chipInputsChanged = chipDateChanged | chipComposer.changed(mutableState2);
                    Object next2 = chipComposer.rememberedValue();
                    if (chipInputsChanged || next2 == Composer.Companion.getEmpty()) {
                        SelectDateAction selectDateAction2 = new SelectDateAction(themeState2, localDate2, mutableState2, this.state2, 1);
                        chipComposer.updateRememberedValue(selectDateAction2);
                        next2 = selectDateAction2;
                    }
                    Function0 actionHandler2 = (Function0) next2;
                    chipComposer.endReplaceGroup();
                    Buttons.textButton(actionHandler2, null, false, null, null, null, ChipStyles.okFourthStyle, chipComposer, 805306368, 510);
                }
                return Unit.INSTANCE;
        }
    }
}
