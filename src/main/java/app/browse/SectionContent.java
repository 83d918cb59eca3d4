/*
 * Replays HealthScreensKt.HealthScreen with the view model, dashboard state, modifier, fraction
 * and the primary and secondary callbacks captured at construction. Both variants make the same
 * call with flags derived from the constant 385, so the result does not depend on the variant
 * value. The Composer from the first invoke argument is the only input read at call time; the
 * second argument is ignored.
 */
package app.browse;

import androidx.compose.runtime.RecomposeScopeImplKt;
import app.sync.DashboardUiState;
import app.sync.HealthViewModel;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class SectionContent implements Function2 {
    public final int variant;
    public final DashboardUiState $state;
    public final Function1 $onPrimary;
    public final Function1 $onSecondary;
    public final float $fraction;
    public final HealthViewModel $viewModel;
    public final Modifier $modifier;

    /**
     * i8 selects the variant, and the remaining arguments are listed in HealthScreen's own order.
     */
    public SectionContent(HealthViewModel healthViewModel, DashboardUiState dashboardUiState, Modifier modifier, float fraction, Function1 onPrimary, Function1 onSecondary, int i7, int i8) {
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
        switch (this.variant) {
            case 0:
                {
                    Composer composer = (Composer) o;
                    // The flags come from a fixed value, so each replay passes the same flags
                    // however the first call was made.
                    int i = RecomposeScopeImplKt.updateChangedFlags(385);
                    HealthScreensKt.HealthScreen(this.$viewModel, this.$state, this.$modifier, this.$fraction, this.$onPrimary, this.$onSecondary, composer, i);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) o;
                    int i = RecomposeScopeImplKt.updateChangedFlags(385);
                    HealthScreensKt.HealthScreen(this.$viewModel, this.$state, this.$modifier, this.$fraction, this.$onPrimary, this.$onSecondary, composer, i);
                    return Unit.INSTANCE;
                }
        }
    }
}
