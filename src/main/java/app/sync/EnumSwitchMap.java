/*
 * Builds two lookup tables once, when the class loads, that turn an enum constant's ordinal into a
 * small case number. The thirteen listed MetricType constants get 1 to 13, and the four
 * DataScenario constants get 1 to 4. Neither table is written to after the static block.
 */
package app.sync;

import app.health.data.MetricType;

/**
 * Switch tables indexed by enum ordinal, mapping each constant to its case number.
 */
public abstract class EnumSwitchMap {
    public static final int[] $SwitchMap$app$health$data$MetricType;
    public static final int[] $SwitchMap$app$sync$DataScenario;

    static {
        // The array is sized by the enum as loaded, so any constant not listed below keeps the
        // default 0 in its slot.
        int[] metricCases = new int[MetricType.values().length];
        // Each assignment sits in its own try block. A constant missing from the enum at run time
        // raises NoSuchFieldError, which only leaves that slot at 0 and does not stop the
        // remaining entries.
        try {
            metricCases[MetricType.STEPS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            metricCases[MetricType.DISTANCE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            metricCases[MetricType.CALORIES.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            metricCases[MetricType.ACTIVE_MINUTES.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            metricCases[MetricType.HRV.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            metricCases[MetricType.FLOORS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            metricCases[MetricType.HYDRATION.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            metricCases[MetricType.WEIGHT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            metricCases[MetricType.BREATHING.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            metricCases[MetricType.HEART_RATE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            metricCases[MetricType.SLEEP.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            metricCases[MetricType.RESTING_HR.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            metricCases[MetricType.BLOOD_PRESSURE.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$health$data$MetricType = metricCases;
        // Worked case: EMPTY is declared fourth, so its ordinal is 3 and scenarioCases[3] becomes
        // 4.
        int[] scenarioCases = new int[DataScenario.values().length];
        try {
            scenarioCases[DataScenario.NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            scenarioCases[DataScenario.EXTREME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            scenarioCases[DataScenario.MINIMAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            scenarioCases[DataScenario.EMPTY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$sync$DataScenario = scenarioCases;
    }
}
