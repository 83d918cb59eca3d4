/*
 * Calls HealthComposables.PeriodSummary again with the arguments stored at construction, for the
 * runtime to run when it restarts that summary. Those arguments are the period, daily data,
 * metrics map, range window, date, today and compact flags, locale and modifier. Both variant
 * branches make the same call with flags built from the constant 65, and the second invoke
 * argument is not read. Each instance therefore replays one fixed call.
 */
package app.browse;

import app.health.ui.HealthComposables;
import app.ui.modifier.Modifier;
import base.Unit;
import calendar.pager.Period2;
import calendar.pager.RangeWindow;
import functions.ComposeLambda2;
import health.DailyData;
import java.time.LocalDate;
import java.util.Locale;
import java.util.Map;
import runtime.Composer;
import runtime.Updater;

public final class MetricsContent implements ComposeLambda2 {
    public final int variant;
    public final Period2 $period;
    public final DailyData $data;
    public final Locale $locale;
    public final Modifier $modifier;
    public final Map $metrics;
    public final boolean $isToday;
    public final LocalDate $date;
    public final RangeWindow $window;
    public final boolean $isCompact;

    /**
     * The last argument is the variant. The other arguments are stored in the order PeriodSummary
     * takes them, with metrics and window before date.
     */
    public MetricsContent(Period2 period, DailyData data, Map metrics, RangeWindow window, LocalDate date, boolean isToday, Locale locale, boolean isCompact, Modifier modifier, int i10, int i11) {
        this.variant = i11;
        this.$period = period;
        this.$data = data;
        this.$metrics = metrics;
        this.$window = window;
        this.$date = date;
        this.$isToday = isToday;
        this.$locale = locale;
        this.$isCompact = isCompact;
        this.$modifier = modifier;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        switch (this.variant) {
            case 0:
                {
                    Composer composer = (Composer) o;
                    // The flags are built from a fixed value, not from the first call's flags, so
                    // every replay passes the same value.
                    int i = Updater.updateChangedFlags(65);
                    HealthComposables.PeriodSummary(this.$period, this.$data, this.$metrics, this.$window, this.$date, this.$isToday, this.$locale, this.$isCompact, this.$modifier, composer, i);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) o;
                    int i = Updater.updateChangedFlags(65);
                    HealthComposables.PeriodSummary(this.$period, this.$data, this.$metrics, this.$window, this.$date, this.$isToday, this.$locale, this.$isCompact, this.$modifier, composer, i);
                    return Unit.INSTANCE;
                }
        }
    }
}
