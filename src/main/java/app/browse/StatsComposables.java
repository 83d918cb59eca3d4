package app.browse;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import app.health.data.WeighIn;
import app.health.data.WeightStats;
import java.time.format.DateTimeFormatter;
import app.sync.HealthViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import units.DisplayUnits;

/**
 * The weight-screen composables of StatsComposables.kt under the class name their compiled-form
 * callers use (Java lambda classes and compiled-form Kotlin pass the Composer explicitly, which
 * Kotlin can only do through a Java class).
 */
public final class StatsComposables {

    /** Read by the compiled lambdas only to load this class; the header date format. */
    public static final DateTimeFormatter FORMATTER = StatsComposablesKt.getHeaderDateFormat();
    public static final DateTimeFormatter monthDayFormat = StatsComposablesKt.getMonthDayFormat();

    private StatsComposables() {
    }

    public static void SummaryCards(WeightStats data, DisplayUnits units, Composer composer, int changed) {
        StatsComposablesKt.SummaryCards(data, units, composer, changed);
    }

    public static void SummaryHeader(WeightStats data, DisplayUnits units, Composer composer, int changed) {
        StatsComposablesKt.SummaryHeader(data, units, composer, changed);
    }

    public static void DailyRow(WeighIn entry, Float delta, DisplayUnits units, Function0 onClick, Function0 onLongClick, Composer composer, int changed) {
        StatsComposablesKt.DailyRow(entry, delta, units, onClick, onLongClick, composer, changed);
    }

    public static void LabeledValue(String label, String value, Modifier modifier, Composer composer, int changed) {
        StatsComposablesKt.LabeledValue(label, value, modifier, composer, changed);
    }

    public static void StatsScreen(HealthViewModel viewModel, Function0 onBack, Modifier modifier, Function1 content, Composer composer, int changed) {
        StatsComposablesKt.StatsScreen(viewModel, onBack, modifier, content, composer, changed);
    }
}
