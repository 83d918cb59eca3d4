/*
 * Calls HealthComposables.DayPage again with the arguments captured at construction, giving the
 * runtime a block it can rerun for one day's page. Those arguments are the page, period, date,
 * steps goal, locale, chart height, and the select and details callbacks. Both variant branches
 * make the same call with flags built from the constant 9, and the second invoke argument is not
 * read. Every field is final and set only in the constructor, so each instance always replays one
 * fixed set of arguments.
 */
package app.browse;

import app.health.ui.HealthComposables;
import base.Unit;
import calendar.pager.Period2;
import calendar.pager.RangePage;
import functions.ComposeLambda1;
import functions.ComposeLambda2;
import java.time.LocalDate;
import java.util.Locale;
import runtime.Composer;
import runtime.Updater;

public final class DayContent implements ComposeLambda2 {
    public final int variant;
    public final Period2 $period;
    public final RangePage $page;
    public final LocalDate $date;
    public final ComposeLambda1 $onDetails;
    public final ComposeLambda1 $onSelect;
    public final int $stepsGoal;
    public final Locale $locale;
    public final int $chartHeight;

    /**
     * The last argument picks the variant; the others are stored under matching field names in the
     * order DayPage takes them.
     */
    public DayContent(RangePage rangePage, Period2 period, LocalDate date, int stepsGoal, Locale locale, int chartHeight, ComposeLambda1 onSelect, ComposeLambda1 onDetails, int i10, int i11) {
        this.variant = i11;
        this.$page = rangePage;
        this.$period = period;
        this.$date = date;
        this.$stepsGoal = stepsGoal;
        this.$locale = locale;
        this.$chartHeight = chartHeight;
        this.$onSelect = onSelect;
        this.$onDetails = onDetails;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        switch (this.variant) {
            case 0:
                {
                    Composer composer = (Composer) o;
                    // These flags come from a fixed value rather than from the first call's flags,
                    // so every replay passes DayPage the same value.
                    int i = Updater.updateChangedFlags(9);
                    HealthComposables.DayPage(this.$page, this.$period, this.$date, this.$stepsGoal, this.$locale, this.$chartHeight, this.$onSelect, this.$onDetails, composer, i);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) o;
                    int i = Updater.updateChangedFlags(9);
                    HealthComposables.DayPage(this.$page, this.$period, this.$date, this.$stepsGoal, this.$locale, this.$chartHeight, this.$onSelect, this.$onDetails, composer, i);
                    return Unit.INSTANCE;
                }
        }
    }
}
