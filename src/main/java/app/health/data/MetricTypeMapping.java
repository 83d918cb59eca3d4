/*
 * A table from MetricType ordinal to a case number, built once at class load. STEPS maps to 1,
 * DISTANCE to 2, CALORIES to 3 and FLOORS to 4; every other metric keeps 0.
 */
package app.health.data;

public abstract class MetricTypeMapping {
    public static final int[] $SwitchMap$app$health$data$MetricType;

    static {
        int[] map = new int[MetricType.values().length];
        // Each store catches NoSuchFieldError, so a constant that is missing at run time leaves
        // its slot at 0 instead of failing initialization.
        try {
            map[MetricType.STEPS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[MetricType.DISTANCE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[MetricType.CALORIES.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            // FLOORS has ordinal 5, so map[5] = 4.
            map[MetricType.FLOORS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$health$data$MetricType = map;
    }
}
