/*
 * Replays one AppUtils.LabeledValue call with the title, id and enabled flag captured at
 * construction whenever the composer invokes it, always passing a fixed changed-flags value.
 */
package app.sleep.ui;

import functions.ComposeLambda2;
import runtime.Composer;
import runtime.Updater;
import lang.Unit;
import app.util.AppUtils;

public final class TextLabelLambda implements ComposeLambda2 {
    public final boolean isEnabled;
    public final long id;
    public final String title;

    public TextLabelLambda(String title, long id, boolean isEnabled, int flags) {
        this.title = title;
        this.id = id;
        this.isEnabled = isEnabled;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        AppUtils.LabeledValue(this.title, this.id, this.isEnabled, composer, Updater.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
