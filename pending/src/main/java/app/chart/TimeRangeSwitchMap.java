/*
 * Builds two lookup tables in the static initializer, from enum ordinals to small case numbers
 * starting at 1. Switch statements over ValueSource and Period2 use them, and any ordinal with no
 * entry stays at the array default of 0.
 */
package app.chart;

import app.health.data.ValueSource;

import calendar.pager.Period2;

public abstract class TimeRangeSwitchMap {
    public static final int[] $SwitchMap$app$health$data$ValueSource;
    public static final int[] $SwitchMap$calendar$pager$Period2;

    static {
        int[] sourceMap = new int[ValueSource.values().length];
        try {
            // Each store is wrapped so that a constant missing from the enum at run time leaves
            // its slot at 0 instead of failing class initialization.
            sourceMap[ValueSource.ESTIMATED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$app$health$data$ValueSource = sourceMap;
        // The array is sized from values() so every ordinal is in range: DAY gets 1, NIGHT 2, WEEK
        // 3, MONTH 4 and YEAR 5.
        int[] map = new int[Period2.values().length];
        try {
            map[Period2.DAY.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[Period2.NIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[Period2.WEEK.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[Period2.MONTH.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[Period2.YEAR.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$calendar$pager$Period2 = map;
    }
}
