/*
 * Three availability states. AvailabilityMapping indexes them by ordinal, so the declaration order
 * here decides that table's layout.
 */
package app.health.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Availability {
    AVAILABLE,
    UPDATE_REQUIRED,
    UNAVAILABLE;

    private static final EnumEntries<Availability> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<Availability> getEntries() {
        return $ENTRIES;
    }
}
