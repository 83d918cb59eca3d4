package app.health.data;

public abstract class AvailabilityMapping {
    public static final int[] $SwitchMap$app$health$data$AvailabilityStatus;

    static {
        // Case numbers are AVAILABLE 1, UNAVAILABLE 2 and UPDATE_REQUIRED 3; any other ordinal
        // stays 0.
        int[] map = new int[AvailabilityStatus.values().length];
        try {
            map[AvailabilityStatus.AVAILABLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[AvailabilityStatus.UNAVAILABLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[AvailabilityStatus.UPDATE_REQUIRED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$health$data$AvailabilityStatus = map;
    }
}
