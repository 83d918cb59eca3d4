package app.browse;

import base.Unit;
import functions.ComposeLambda1;
import functions.ComposeLambda2;
import runtime.Composer;
import runtime.Updater;

/**
 * Re-invokes TimeRangeHeader with the captured title, selection, enabled flag and change callback.
 */
public final class TextFieldContent implements ComposeLambda2 {
    public final ComposeLambda1 $onChange;
    public final String $title;
    public final boolean $selected;
    public final boolean $enabled;

    public TextFieldContent(String title, boolean selected, boolean enabled, ComposeLambda1 onChange, int i5) {
        this.$title = title;
        this.$selected = selected;
        this.$enabled = enabled;
        this.$onChange = onChange;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        // Flags are always derived from 1, independent of the constructor's int argument.
        int i = Updater.updateChangedFlags(1);
        SleepDetailOverlayKt.TimeRangeHeader(this.$title, this.$selected, this.$enabled, this.$onChange, composer, i);
        return Unit.INSTANCE;
    }
}
