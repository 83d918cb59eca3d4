/*
 * Replays a SleepUtils.ReadingLabel call with the time, text, modifier and offset captured at
 * construction, using a fixed changed-flags value each time the composer invokes it.
 */
package app.sleep.ui;

import functions.ComposeLambda2;
import runtime.Composer;
import runtime.Updater;
import lang.Unit;
import app.sleep.SleepUtils;
import app.ui.modifier.Modifier;

public final class TimeFieldLambda implements ComposeLambda2 {
    public final long offsetMillis;
    public final Modifier style;
    public final String text;
    public final long timeMillis;

    public TimeFieldLambda(long timeMillis, String text, Modifier style, long offsetMillis, int flags) {
        this.timeMillis = timeMillis;
        this.text = text;
        this.style = style;
        this.offsetMillis = offsetMillis;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        SleepUtils.ReadingLabel(this.timeMillis, this.text, this.style, this.offsetMillis, composer, Updater.updateChangedFlags(49));
        return Unit.INSTANCE;
    }
}
