package app.health.data;

public enum ActivityState {
    ACTIVE,
    ESTIMATED,
    TOTAL,
    EMPTY;

    private static final K2.a_2 $ENTRIES = u0.c_2.D(values());

    public static K2.a_2 getEntries() {
        return $ENTRIES;
    }
}
