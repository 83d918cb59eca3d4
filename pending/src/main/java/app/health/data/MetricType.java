package app.health.data;

public enum MetricType {
    STEPS,
    DISTANCE,
    CALORIES,
    FLOORS;

    /**
     * Built once from values(), so getEntries always returns this same object.
     */
    private static final K2.a_2 $ENTRIES = u0.c_2.D(values());

    public static K2.a_2 getEntries() {
        return $ENTRIES;
    }
}
