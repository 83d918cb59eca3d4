/*
 * Chart helpers built around a fixed list of 24 hour-axis labels. Two checks inspect a
 * HistorySnapshot: one tests whether any metric is present, the other whether the record has zero
 * origins and zero steps. A last helper maps a Period2 to a period word.
 */
package app.chart;

import app.data.history.HistorySnapshot;

import calendar.pager.Period2;

import java.util.ArrayList;

public abstract class ChartUtils {
    public static final ArrayList<String> HOUR_LABELS;

    static {
        // Only a few hours get an axis label; the rest stay blank
        ArrayList list = new ArrayList(24);
        for (int i = 0; i < 24; i++) {
            // Index 0 gives "12a", 6 gives "6a", 12 gives "12p", 18 gives "6p" and 23 gives "11p";
            // the other 19 slots hold empty strings, so the list stays 24 long and can be indexed
            // by hour.
            list.add(i != 0 ? i != 6 ? i != 12 ? i != 18 ? i != 23 ? "" : "11p" : "6p" : "12p" : "6a" : "12a");
        }
        HOUR_LABELS = list;
    }

    public static boolean hasAnyValue(HistorySnapshot snapshot) {
        // True when at least one of the 19 listed metrics is non-null. A snapshot with all of them
        // null returns false; originCount is not among the fields checked.
        return (snapshot.getSteps() == null && snapshot.getStepsUnfiltered() == null && snapshot.getDistanceMeters() == null && snapshot.getCalories() == null && snapshot.getActiveCalories() == null && snapshot.getActiveMinutes() == null && snapshot.getFloors() == null && snapshot.getRestingHr() == null && snapshot.getHrvMs() == null && snapshot.getSleepTotalMin() == null && snapshot.getSleepDeepMin() == null && snapshot.getSleepRemMin() == null && snapshot.getSleepLightMin() == null && snapshot.getSleepAwakeMin() == null && snapshot.getSleepNapMin() == null && snapshot.getHydrationMl() == null && snapshot.getWeightKg() == null && snapshot.getBreathingRate() == null && snapshot.getBasalCalories() == null) ? false : true;
    }

    /**
     * True only when originCount and steps are both present and equal 0; a null in either returns
     * false.
     */
    public static boolean isAllZero(HistorySnapshot snapshot) {
        Integer originCount = snapshot.getOriginCount();
        if (originCount != null && originCount.intValue() == 0) {
            Integer steps = snapshot.getSteps();
            if (steps != null && steps.intValue() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * DAY and NIGHT both give "day"; the default branch throws NoWhenBranchMatchedException for
     * any value not listed.
     */
    public static String periodName(Period2 period) {
        switch (period) {
            case DAY:
            case NIGHT:
                return "day";
            case WEEK:
                return "week";
            case MONTH:
                return "month";
            case YEAR:
                return "year";
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }
}
