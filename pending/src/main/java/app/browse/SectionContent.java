package app.browse;

import app.sync.DashboardUiState;
import app.sync.HealthViewModel;
import app.ui.modifier.Modifier;
import base.Unit;
import functions.ComposeLambda1;
import functions.ComposeLambda2;
import runtime.Composer;
import runtime.Updater;

/**
 * Re-invokes HealthScreen with the captured view model, state, modifier, fraction and both
 * callbacks.
 */
public final class SectionContent implements ComposeLambda2 {
    public final int variant;
    public final DashboardUiState $state;
    public final ComposeLambda1 $onPrimary;
    public final ComposeLambda1 $onSecondary;
    public final float $fraction;
    public final HealthViewModel $viewModel;
    public final Modifier $modifier;

    public SectionContent(HealthViewModel healthViewModel, DashboardUiState dashboardUiState, Modifier modifier, float fraction, ComposeLambda1 onPrimary, ComposeLambda1 onSecondary, int i7, int i8) {
        this.variant = i8;
        this.$viewModel = healthViewModel;
        this.$state = dashboardUiState;
        this.$modifier = modifier;
        this.$fraction = fraction;
        this.$onPrimary = onPrimary;
        this.$onSecondary = onSecondary;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // Both variants make the same call with a fixed flag value of 385, so the variant does not
        // change what is drawn.
        switch (this.variant) {
            case 0:
                {
                    Composer composer = (Composer) o;
                    int i = Updater.updateChangedFlags(385);
                    HealthScreensKt.HealthScreen(this.$viewModel, this.$state, this.$modifier, this.$fraction, this.$onPrimary, this.$onSecondary, composer, i);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) o;
                    int i = Updater.updateChangedFlags(385);
                    HealthScreensKt.HealthScreen(this.$viewModel, this.$state, this.$modifier, this.$fraction, this.$onPrimary, this.$onSecondary, composer, i);
                    return Unit.INSTANCE;
                }
        }
    }
}
