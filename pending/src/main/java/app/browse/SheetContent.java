package app.browse;

import androidx.compose.runtime.RecomposeScopeImplKt;
import app.health.ui.HealthComposables;
import app.health.ui.HealthScreens;
import app.sync.HealthViewModel;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

/**
 * The variant picks the screen: 0 activity, 1 readings, 2 stats, 3 dashboard, anything else
 * hydration. Every screen gets the same view model, close action, modifier and select callback.
 */
public final class SheetContent implements Function2 {
    public final int variant;
    public final Function1 $onSelect;
    public final HealthViewModel $viewModel;
    public final Modifier $modifier;
    public final Function0 $onClose;

    public SheetContent(HealthViewModel healthViewModel, Function0 onClose, Modifier modifier, Function1 onSelect, int i5, int i6) {
        this.variant = i6;
        this.$viewModel = healthViewModel;
        this.$onClose = onClose;
        this.$modifier = modifier;
        this.$onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        switch (this.variant) {
            case 0:
                {
                    Composer composer = (Composer) o;
                    // Each branch passes the fixed flag value 385.
                    int i = RecomposeScopeImplKt.updateChangedFlags(385);
                    HealthComposables.ActivityScreen(this.$viewModel, this.$onClose, this.$modifier, this.$onSelect, composer, i);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) o;
                    int i = RecomposeScopeImplKt.updateChangedFlags(385);
                    ReadingsListKt.ReadingsScreen(this.$viewModel, this.$onClose, this.$modifier, this.$onSelect, composer, i);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Composer composer = (Composer) o;
                    int i = RecomposeScopeImplKt.updateChangedFlags(385);
                    StatsComposables.StatsScreen(this.$viewModel, this.$onClose, this.$modifier, this.$onSelect, composer, i);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    Composer composer = (Composer) o;
                    int i = RecomposeScopeImplKt.updateChangedFlags(385);
                    HealthScreens.DashboardScreen(this.$viewModel, this.$onClose, this.$modifier, this.$onSelect, composer, i);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) o;
                    int i = RecomposeScopeImplKt.updateChangedFlags(385);
                    HydrationScreenKt.HydrationScreen(this.$viewModel, this.$onClose, this.$modifier, this.$onSelect, composer, i);
                    return Unit.INSTANCE;
                }
        }
    }
}
