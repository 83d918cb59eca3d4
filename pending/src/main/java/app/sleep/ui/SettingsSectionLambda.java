/*
 * Renders a confirm-style text button for one of three dialogs, picking the button content and its
 * click action by kind. Each branch checks its inputs against the previous composition and
 * remembers the built action inside a replace group. It rebuilds the action only when an input
 * changed or the slot is still empty, so the button keeps one action object across recompositions.
 * The constructors fix the kind and spread their parameters across the generic fields, and invoke
 * casts each field back to the type its branch expects.
 */
package app.sleep.ui;

import material.DateRangeState;
import material.Scaffold;
import material.SheetState;
import functions.ActionHandler;
import functions.ComposeLambda1;
import functions.ComposeLambda2;
import runtime.Composer;
import runtime.Composables;
import runtime.MutableState;
import lang.Unit;
import app.store.ContentSlots;
import app.sync.HealthViewModel;
import rangepicker.CalendarLambdas;
import theme.AppColors;
import health.WaterEntry;

import java.time.LocalDate;

public final class SettingsSectionLambda implements ComposeLambda2 {
    /**
     * Set only by the constructors: 0 builds a ConfirmDateAction from a SheetState, 1 builds one
     * from a DateRangeState, and 2 builds a SaveEntryAction.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    public SettingsSectionLambda(DateRangeState first, LocalDate second, LocalDate third, ComposeLambda1 fourth, ActionHandler fifth) {
        this.kind = 1;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    /**
     * The date is the fourth parameter but lands in second, where kind 0 reads it; the three
     * states fill third, fourth and fifth.
     */
    public SettingsSectionLambda(SheetState first, MutableState third, MutableState fourth, LocalDate second, MutableState fifth) {
        this.kind = 0;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.second = second;
        this.fifth = fifth;
    }

    /**
     * Parameters land out of order: the colors go to second, the state to third, the text to
     * fourth and the entry to fifth.
     */
    public SettingsSectionLambda(HealthViewModel first, String fourth, WaterEntry fifth, MutableState third, AppColors second) {
        this.kind = 2;
        this.first = first;
        this.fourth = fourth;
        this.fifth = fifth;
        this.third = third;
        this.second = second;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) flagsArg).intValue();
        // nothing changed and the composer may skip: jump to the end of the group
        if ((intValue & 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ActionHandler actionHandler;
            boolean dirty;
            Object remembered;
            switch (this.kind) {
                case 0:
                    composer.startReplaceGroup(-1787988675);
                    SheetState sheetState = (SheetState) this.first;
                    // The dirty flag ORs one check per input, so a change in the sheet state,
                    // either of the two states or the date forces a new ConfirmDateAction.
                    dirty = composer.changedInstance(sheetState);
                    MutableState thirdState = (MutableState) this.third;
                    dirty |= composer.changed(thirdState);
                    MutableState fourthState = (MutableState) this.fourth;
                    dirty |= composer.changed(fourthState);
                    LocalDate localDate = (LocalDate) this.second;
                    dirty |= composer.changedInstance(localDate);
                    remembered = composer.rememberedValue();
                    if (dirty || remembered == Composables.empty) {
                        // The fifth state is handed to the action but is not among the checked
                        // inputs, so replacing only that state keeps the previously remembered
                        // action.
                        remembered = new ConfirmDateAction(sheetState, localDate, fourthState, thirdState, (MutableState) this.fifth, 0);
                        composer.updateRememberedValue(remembered);
                    }
                    actionHandler = (ActionHandler) remembered;
                    composer.end(false);
                    Scaffold.textButton(actionHandler, null, false, null, null, null, ButtonStyles.okSecondaryStyle, composer, 805306368, 510);
                    break;
                case 1:
                    composer.startReplaceGroup(-550886900);
                    DateRangeState dateRangeState = (DateRangeState) this.first;
                    // All five inputs feed dirty here, so a new range state, either date, the
                    // callback or the handler rebuilds the action.
                    dirty = composer.changed(dateRangeState);
                    LocalDate localDate2 = (LocalDate) this.second;
                    dirty |= composer.changedInstance(localDate2);
                    LocalDate localDate3 = (LocalDate) this.third;
                    dirty |= composer.changedInstance(localDate3);
                    ComposeLambda1 composeLambda1 = (ComposeLambda1) this.fourth;
                    dirty |= composer.changed(composeLambda1);
                    ActionHandler actionHandler2 = (ActionHandler) this.fifth;
                    dirty |= composer.changed(actionHandler2);
                    remembered = composer.rememberedValue();
                    if (dirty || remembered == Composables.empty) {
                        // ConfirmDateAction gets a different argument layout from kind 0: range
                        // state, callback and handler first, then both dates, with 3 as the last
                        // argument instead of 0.
                        remembered = new ConfirmDateAction(dateRangeState, composeLambda1, actionHandler2, localDate2, localDate3, 3);
                        composer.updateRememberedValue(remembered);
                    }
                    actionHandler = (ActionHandler) remembered;
                    composer.end(false);
                    Scaffold.textButton(actionHandler, null, false, null, null, null, CalendarLambdas.confirmSlot, composer, 805306368, 510);
                    break;
                default:
                    composer.startReplaceGroup(387573272);
                    HealthViewModel healthViewModel = (HealthViewModel) this.first;
                    dirty = composer.changedInstance(healthViewModel);
                    String text = (String) this.fourth;
                    dirty |= composer.changed(text);
                    WaterEntry waterEntry = (WaterEntry) this.fifth;
                    dirty |= composer.changedInstance(waterEntry);
                    remembered = composer.rememberedValue();
                    if (dirty || remembered == Composables.empty) {
                        // The third state is passed to the action but not checked for changes, so
                        // only the view model, the text or the entry triggers a new
                        // SaveEntryAction.
                        remembered = new SaveEntryAction(healthViewModel, text, waterEntry, (MutableState) this.third);
                        composer.updateRememberedValue(remembered);
                    }
                    actionHandler = (ActionHandler) remembered;
                    composer.end(false);
                    AppColors appColors = (AppColors) this.second;
                    // The label content is remembered under its own key with a WorkoutScreenBlock
                    // built over the entry and the colors; the colors are not part of the action's
                    // dirty check.
                    Scaffold.textButton(actionHandler, null, false, null, null, null, ContentSlots.remember(-1489888404, new WorkoutScreenBlock(waterEntry, 11, appColors), composer), composer, 805306368, 510);
                    break;
            }
        }
        return Unit.INSTANCE;
    }
}
