/*
 * Restart block that calls SleepDetailOverlayKt.TimeRangeHeader again with the stored title,
 * selected and enabled flags and change callback.
 */
package app.browse;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class TextFieldContent implements Function2 {
    public final Function1 $onChange;
    public final String $title;
    public final boolean $selected;
    public final boolean $enabled;

    public TextFieldContent(String title, boolean selected, boolean enabled, Function1 onChange, int i5) {
        this.$title = title;
        this.$selected = selected;
        this.$enabled = enabled;
        this.$onChange = onChange;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        // The flags are built from 1 alone, the force bit, so the restarted header recomposes with
        // its saved arguments rather than skipping.
        int i = RecomposeScopeImplKt.updateChangedFlags(1);
        SleepDetailOverlayKt.TimeRangeHeader(this.$title, this.$selected, this.$enabled, this.$onChange, composer, i);
        return Unit.INSTANCE;
    }
}
