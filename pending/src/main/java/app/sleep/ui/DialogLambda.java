/*
 * Holds up to five loosely typed arguments and a kind number. When the composer invokes it, it
 * casts them back and calls one of seven composables, so several screens can re-enter their
 * composables through one class. Construction and invocation must agree, because each kind reads
 * the fields in its own order and with its own types. A mismatch shows up only as a
 * ClassCastException when invoke runs, not when the object is built. Two constructors fix the
 * kind, and the other two take it as their last argument.
 */
package app.sleep.ui;

import functions.ActionHandler;
import functions.ComposeLambda1;
import functions.ComposeLambda2;
import runtime.Composer;
import runtime.Updater;
import lang.Unit;
import app.browse.StatsComposables;
import app.health.data.WeighIn;
import app.health.ui.DashboardComponents;
import app.health.ui.HealthScreens;
import app.store.FallbackContentSlot;
import app.trends.SteadyChip;
import app.trends.TrendPeriod;
import app.trends.UsualRow;
import app.ui.modifier.Modifier;
import app.ui.modifier.ModifierCompanion;
import app.sync.HealthViewModel;
import calendar.pager.RangePage;
import units.DisplayUnits;
import theme.AppColors;

import java.time.LocalDate;
import java.util.Locale;

public final class DialogLambda implements ComposeLambda2 {
    /**
     * Selects the branch in invoke: 0 to 5 map to fixed composables, and any other value falls
     * through to DailyRow.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * Always builds kind 2; the title string goes into first, and the page, slot and companion
     * fill second to fourth, the fields PageCard reads them from.
     */
    public DialogLambda(RangePage second, FallbackContentSlot third, ModifierCompanion fourth, String first, ActionHandler fifth, int flags) {
        this.kind = 2;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.first = first;
        this.fifth = fifth;
    }

    /**
     * Takes the fifth value before the fourth, so a kind 4 caller passing (row, period, units,
     * locale, modifier) ends with locale in fifth and modifier in fourth, as that branch expects.
     */
    public DialogLambda(Object first, Object second, DisplayUnits third, Object fifth, Object fourth, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fifth = fifth;
        this.fourth = fourth;
    }

    /**
     * Stores each argument in the field of the same name; kinds 0, 1 and 3 read their fields in
     * this plain order.
     */
    public DialogLambda(Object first, Object second, Object third, Object fourth, Object fifth, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    /**
     * Always builds kind 5; the two lambdas land in second and third and the handler in fifth,
     * where the DashboardScreen branch reads them.
     */
    public DialogLambda(HealthViewModel first, ActionHandler fifth, ComposeLambda1 second, Modifier fourth, ComposeLambda1 third, int flags) {
        this.kind = 5;
        this.first = first;
        this.fifth = fifth;
        this.second = second;
        this.fourth = fourth;
        this.third = third;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        // kind selects which composable is rendered with the stored arguments
        switch (this.kind) {
            case 0:
                BloodPressureComposables.LabeledValue((String) this.first, (String) this.second, (AppColors) this.third, (Modifier) this.fourth, (ActionHandler) this.fifth, composer, Updater.updateChangedFlags(24583));
                break;
            case 1:
                HealthScreens.DateSelectionDialog((LocalDate) this.first, (LocalDate) this.second, (LocalDate) this.third, (ComposeLambda1) this.fourth, (ActionHandler) this.fifth, composer, Updater.updateChangedFlags(1));
                break;
            case 2:
                DashboardComponents.PageCard((RangePage) this.second, (FallbackContentSlot) this.third, (ModifierCompanion) this.fourth, (String) this.first, (ActionHandler) this.fifth, composer, Updater.updateChangedFlags(57));
                break;
            case 3:
                HealthScreens.MetricSummary((SteadyChip) this.first, (DisplayUnits) this.second, (Locale) this.third, (ComposeLambda1) this.fourth, (ModifierCompanion) this.fifth, composer, Updater.updateChangedFlags(1));
                break;
            case 4:
                DashboardComponents.TrendRow((UsualRow) this.first, (TrendPeriod) this.second, (DisplayUnits) this.third, (Locale) this.fifth, (Modifier) this.fourth, composer, Updater.updateChangedFlags(1));
                break;
            case 5:
                DashboardComponents.DashboardScreen((HealthViewModel) this.first, (ActionHandler) this.fifth, (ComposeLambda1) this.second, (Modifier) this.fourth, (ComposeLambda1) this.third, composer, Updater.updateChangedFlags(3073));
                break;
            default:
                // Reached by kind 6 or any other unmatched kind; second is cast to Float, so it
                // must hold a Float object and not another Number type.
                StatsComposables.DailyRow((WeighIn) this.first, (Float) this.second, (DisplayUnits) this.third, (ActionHandler) this.fifth, (ActionHandler) this.fourth, composer, Updater.updateChangedFlags(1));
                break;
        }
        return Unit.INSTANCE;
    }
}
