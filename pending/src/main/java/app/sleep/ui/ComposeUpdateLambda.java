/*
 * Stores the arguments for one ChipButton call and replays them each time the composer invokes
 * this two-argument lambda, so the chip can recompose on its own with the values captured at
 * construction.
 */
package app.sleep.ui;

import functions.ActionHandler;
import functions.ComposeLambda2;
import runtime.Composer;
import runtime.Updater;
import lang.Unit;
import app.ui.common.ComposeUtilBase;
import theme.AppColors;

public final class ComposeUpdateLambda implements ComposeLambda2 {
    public final String label;
    public final long durationMillis;
    public final AppColors colorScheme;
    public final boolean enabled;
    public final ActionHandler shape;
    public final int widthDp;
    public final int heightDp;

    public ComposeUpdateLambda(String label, long durationMillis, AppColors colorScheme, boolean enabled, ActionHandler shape, int widthDp, int heightDp) {
        this.label = label;
        this.durationMillis = durationMillis;
        this.colorScheme = colorScheme;
        this.enabled = enabled;
        this.shape = shape;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        // The changed flags come from widthDp with its lowest bit forced on, passed through
        // updateChangedFlags, while heightDp goes unchanged as the final argument; for example, a
        // widthDp of 6 becomes 7 before the update.
        ComposeUtilBase.ChipButton(this.label, this.durationMillis, this.colorScheme, this.enabled, this.shape, composer, Updater.updateChangedFlags(this.widthDp | 1), this.heightDp);
        return Unit.INSTANCE;
    }
}
