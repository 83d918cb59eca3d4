/*
 * Lookup table from Period2 ordinal to case number, where only WEEK maps to 1 and every other
 * period stays 0.
 */
package app.reading;

import calendar.pager.Period2;

public abstract class WeekPeriodSwitchMap {
    public static final int[] $SwitchMap$calendar$pager$Period2;

    static {
        int[] map = new int[Period2.values().length];
        try {
            map[Period2.WEEK.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$calendar$pager$Period2 = map;
    }
}
