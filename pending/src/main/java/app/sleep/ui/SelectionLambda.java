/*
 * Captures the arguments of one of two composables and replays them when the composer invokes it:
 * kind 0 draws a NumberField and kind 1 a PermissionPrompt, each with a fixed changed-flags value.
 * Field names follow neither call closely, so the constructors decide what each field holds.
 */
package app.sleep.ui;

import functions.ActionHandler;
import functions.ComposeLambda1;
import functions.ComposeLambda2;
import runtime.Composer;
import runtime.Updater;
import lang.FunctionBase;
import lang.Unit;
import app.diagnostics.WeightLoadState;
import app.ui.modifier.Modifier;
import app.util.AppUtils;
import theme.AppColors;

public final class SelectionLambda implements ComposeLambda2 {
    public final int kind;
    public final String title;
    public final long id;
    /**
     * A String for kind 0 and a WeightLoadState for kind 1; invoke casts it to match.
     */
    public final Object payload;
    /**
     * Holds the AppColors for kind 0 and a click handler for kind 1.
     */
    public final Object onSelect;
    public final Modifier icon;
    public final FunctionBase onAction;

    public SelectionLambda(String title, String payload, long id, AppColors onSelect, Modifier icon, ComposeLambda1 onAction, int flags) {
        this.kind = 0;
        this.title = title;
        this.payload = payload;
        this.id = id;
        this.onSelect = onSelect;
        this.icon = icon;
        this.onAction = onAction;
    }

    public SelectionLambda(WeightLoadState payload, String title, long id, Modifier icon, ActionHandler onSelect, ActionHandler onAction, int flags) {
        this.kind = 1;
        this.payload = payload;
        this.title = title;
        this.id = id;
        this.icon = icon;
        this.onSelect = onSelect;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        switch (this.kind) {
            case 0:
                BloodPressureComposables.NumberField(this.title, (String) this.payload, this.id, (AppColors) this.onSelect, this.icon, (ComposeLambda1) this.onAction, composer, Updater.updateChangedFlags(7));
                break;
            // Any kind other than 0, not only 1, reaches PermissionPrompt.
            default:
                AppUtils.PermissionPrompt((WeightLoadState) this.payload, this.title, this.id, this.icon, (ActionHandler) this.onSelect, (ActionHandler) this.onAction, composer, Updater.updateChangedFlags(49));
                break;
        }
        return Unit.INSTANCE;
    }
}
