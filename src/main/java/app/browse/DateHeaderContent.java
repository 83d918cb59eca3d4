/*
 * Restart block that calls HealthScreensKt.ErrorState again with the date, colours, modifier,
 * fraction and retry callback captured at construction.
 */
package app.browse;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import java.time.LocalDate;
import androidx.compose.runtime.Composer;
import theme.AppColors;

public final class DateHeaderContent implements Function2 {
    public final Function0 $onRetry;
    public final float $fraction;
    public final int $$changed;
    public final AppColors $colors;
    public final LocalDate $date;
    public final Modifier $modifier;

    public DateHeaderContent(LocalDate date, AppColors colors, Modifier modifier, float fraction, Function0 onRetry, int i6) {
        this.$date = date;
        this.$colors = colors;
        this.$modifier = modifier;
        this.$fraction = fraction;
        this.$onRetry = onRetry;
        this.$$changed = i6;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        // ORing in 1 sets the force bit on the caller's saved flags, so ErrorState recomposes
        // rather than skipping with unchanged arguments.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        HealthScreensKt.ErrorState(this.$date, this.$colors, this.$modifier, this.$fraction, this.$onRetry, composer, i);
        return Unit.INSTANCE;
    }
}
