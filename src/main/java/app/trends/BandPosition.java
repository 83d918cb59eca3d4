/*
 * Lists four positions from BELOW to ABOVE and exposes them as a Kotlin EnumEntries list built
 * once from values().
 */
package app.trends;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BandPosition {
    BELOW,
    JUST_INSIDE,
    INSIDE,
    ABOVE;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
