package app.sleep.ui;

import functions.ActionHandler;
import functions.ComposeLambda2;
import runtime.Composer;
import runtime.Updater;
import lang.Unit;
import theme.AppColors;

/**
 * Composable callback that renders a chip label from the captured title, enabled flag, id, colors
 * and click handler. The constructor's flags argument is not kept.
 */
public final class ListItemLambda implements ComposeLambda2 {
    public final AppColors colorScheme;
    public final boolean enabled;
    public final long id;
    public final ActionHandler onClick;
    public final String title;

    public ListItemLambda(String title, boolean enabled, long id, AppColors colorScheme, ActionHandler onClick, int flags) {
        this.title = title;
        this.enabled = enabled;
        this.id = id;
        this.colorScheme = colorScheme;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        BloodPressureComposables.ChipLabel(this.title, this.enabled, this.id, this.colorScheme, this.onClick, composer, Updater.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
