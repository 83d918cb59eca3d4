package app.browse;

import app.ui.modifier.Modifier;
import base.Unit;
import functions.ActionHandler;
import functions.ComposeLambda2;
import java.time.LocalDate;
import runtime.Composer;
import runtime.Updater;
import theme.AppColors;

/**
 * Re-invokes ErrorState with the captured date, colors, modifier, fraction and retry action.
 */
public final class DateHeaderContent implements ComposeLambda2 {
    public final ActionHandler $onRetry;
    public final float $fraction;
    public final int $$changed;
    public final AppColors $colors;
    public final LocalDate $date;
    public final Modifier $modifier;

    public DateHeaderContent(LocalDate date, AppColors colors, Modifier modifier, float fraction, ActionHandler onRetry, int i6) {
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
        // The lowest changed-flags bit is forced on before the call.
        int i = Updater.updateChangedFlags(this.$$changed | 1);
        HealthScreensKt.ErrorState(this.$date, this.$colors, this.$modifier, this.$fraction, this.$onRetry, composer, i);
        return Unit.INSTANCE;
    }
}
