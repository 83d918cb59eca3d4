/*
 * Renders one text button whose click handler acts on a shared MutableState, choosing the button
 * content and the handler by kind. The handler is kept in the composer's remembered slot inside a
 * replace group, so recompositions reuse the same action object instead of allocating a new one.
 * Kinds 0 to 2 create a ToggleResetAction once and keep it for the life of the slot. Any other
 * kind rebuilds a StateResetAction whenever the composer reports that the state changed.
 */
package app.sleep.ui;

import material.Scaffold;
import functions.ActionHandler;
import functions.ComposeLambda2;
import runtime.Composer;
import runtime.Composables;
import runtime.MutableState;
import lang.Unit;
import app.ui.ToggleResetAction;
import app.browse.DialogContentCache;
import app.browse.StateResetAction;

public final class ProgressIndicatorLambda implements ComposeLambda2 {
    /**
     * 0, 1 and 2 pick the cancel label variants with their own remembered toggle actions; any
     * other value shows the close content.
     */
    public final int kind;
    public final MutableState state;

    public ProgressIndicatorLambda(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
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
            switch (this.kind) {
                case 0:
                    // Each branch opens a replace group with its own key, so remembered values of
                    // different kinds never share a slot; end(false) must close the group before
                    // the button call.
                    composer.startReplaceGroup(-1788001389);
                    Object remembered = composer.rememberedValue();
                    // Composables.empty marks a slot never written, so the action is built only on
                    // first composition; the state is not compared here, so the first action stays
                    // for the slot's lifetime.
                    if (remembered == Composables.empty) {
                        remembered = new ToggleResetAction(this.state, 7);
                        composer.updateRememberedValue(remembered);
                    }
                    actionHandler = (ActionHandler) remembered;
                    composer.end(false);
                    Scaffold.textButton(actionHandler, null, false, null, null, null, ButtonStyles.cancelStyle, composer, 805306374, 510);
                    break;
                case 1:
                    composer.startReplaceGroup(-1787973965);
                    Object remembered2 = composer.rememberedValue();
                    if (remembered2 == Composables.empty) {
                        remembered2 = new ToggleResetAction(this.state, 8);
                        composer.updateRememberedValue(remembered2);
                    }
                    actionHandler = (ActionHandler) remembered2;
                    composer.end(false);
                    Scaffold.textButton(actionHandler, null, false, null, null, null, ButtonStyles.cancelSecondaryStyle, composer, 805306374, 510);
                    break;
                case 2:
                    composer.startReplaceGroup(592928365);
                    Object remembered3 = composer.rememberedValue();
                    if (remembered3 == Composables.empty) {
                        remembered3 = new ToggleResetAction(this.state, 15);
                        composer.updateRememberedValue(remembered3);
                    }
                    actionHandler = (ActionHandler) remembered3;
                    composer.end(false);
                    Scaffold.textButton(actionHandler, null, false, null, null, null, ChipStyles.cancelFourthStyle, composer, 805306374, 510);
                    break;
                default:
                    composer.startReplaceGroup(680281782);
                    MutableState mutableState = this.state;
                    // Unlike the first three branches, this one asks the composer whether the
                    // state differs from the last composition and, if so, replaces the remembered
                    // StateResetAction so it does not keep acting on an earlier state.
                    boolean dirty = composer.changed(mutableState);
                    Object remembered4 = composer.rememberedValue();
                    if (dirty || remembered4 == Composables.empty) {
                        remembered4 = new StateResetAction(mutableState, 26);
                        composer.updateRememberedValue(remembered4);
                    }
                    actionHandler = (ActionHandler) remembered4;
                    composer.end(false);
                    // DialogContentCache.closeSlot supplies the label content in place of the
                    // cancel styles used by the other branches.
                    Scaffold.textButton(actionHandler, null, false, null, null, null, DialogContentCache.closeSlot, composer, 805306368, 510);
                    break;
            }
        }
        return Unit.INSTANCE;
    }
}
