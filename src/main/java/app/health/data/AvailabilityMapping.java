/*
 * A table from Availability ordinal to a case number, built once at class load: AVAILABLE becomes
 * 1, UNAVAILABLE 2 and UPDATE_REQUIRED 3.
 */
package app.health.data;

public abstract class AvailabilityMapping {
    public static final int[] $SwitchMap$app$health$data$AvailabilityStatus;

    static {
        int[] map = new int[Availability.values().length];
        // Each store catches NoSuchFieldError, so a constant that is missing at run time leaves
        // its slot at 0 instead of failing class initialization.
        try {
            map[Availability.AVAILABLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[Availability.UNAVAILABLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // UPDATE_REQUIRED has ordinal 1, so map[1] = 3, while UNAVAILABLE at ordinal 2 gets 2.
            map[Availability.UPDATE_REQUIRED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$health$data$AvailabilityStatus = map;
    }
}
