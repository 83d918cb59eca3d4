/*
 * Chooses one of five screen composables by variant and calls it with a shared set of arguments:
 * the HealthViewModel, a close handler, a modifier and a selection callback. Variants 0 to 3 call
 * the activity, readings, stats and dashboard screens. Every other value, negative ones included,
 * falls to HydrationScreenKt.HydrationScreen. Each branch builds its flags from the constant 385
 * and returns Unit.
 */
package app.browse;

import app.health.ui.HealthComposables;
import app.health.ui.HealthScreens;
import app.sync.HealthViewModel;
import app.ui.modifier.Modifier;
import base.Unit;
import functions.ActionHandler;
import functions.ComposeLambda1;
import functions.ComposeLambda2;
import runtime.Composer;
import runtime.Updater;

public final class SheetContent implements ComposeLambda2 {
    public final int variant;
    public final ComposeLambda1 $onSelect;
    public final HealthViewModel $viewModel;
    public final Modifier $modifier;
    public final ActionHandler $onClose;

    /**
     * i6 decides which screen invoke draws; the other stored values are the same for every
     * variant.
     */
    public SheetContent(HealthViewModel healthViewModel, ActionHandler onClose, Modifier modifier, ComposeLambda1 onSelect, int i5, int i6) {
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
                    // Every branch passes the same arguments in the same order (view model, close
                    // handler, modifier, selection callback) with flags from this same constant.
                    int i = Updater.updateChangedFlags(385);
                    HealthComposables.ActivityScreen(this.$viewModel, this.$onClose, this.$modifier, this.$onSelect, composer, i);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) o;
                    int i = Updater.updateChangedFlags(385);
                    ReadingsListKt.ReadingsScreen(this.$viewModel, this.$onClose, this.$modifier, this.$onSelect, composer, i);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Composer composer = (Composer) o;
                    int i = Updater.updateChangedFlags(385);
                    HealthComposables.StatsScreen(this.$viewModel, this.$onClose, this.$modifier, this.$onSelect, composer, i);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    Composer composer = (Composer) o;
                    int i = Updater.updateChangedFlags(385);
                    HealthScreens.DashboardScreen(this.$viewModel, this.$onClose, this.$modifier, this.$onSelect, composer, i);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) o;
                    int i = Updater.updateChangedFlags(385);
                    HydrationScreenKt.HydrationScreen(this.$viewModel, this.$onClose, this.$modifier, this.$onSelect, composer, i);
                    return Unit.INSTANCE;
                }
        }
    }
}
