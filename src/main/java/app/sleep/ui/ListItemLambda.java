/*
 * Replays one BloodPressureComposables.ChipLabel call with the title, enabled flag, id, colors and
 * click handler captured at construction, each time the composer invokes it, using fixed changed
 * flags.
 */
package app.sleep.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import theme.AppColors;

public final class ListItemLambda implements Function2 {
    public final AppColors colorScheme;
    public final boolean enabled;
    public final long id;
    public final Function0 onClick;
    public final String title;

    public ListItemLambda(String title, boolean enabled, long id, AppColors colorScheme, Function0 onClick, int flags) {
        this.title = title;
        this.enabled = enabled;
        this.id = id;
        this.colorScheme = colorScheme;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        BloodPressureComposables.ChipLabel(this.title, this.enabled, this.id, this.colorScheme, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
