/*
 * Four activity states in a fixed order. The entries list is built once from values() and returned
 * by getEntries.
 */
package app.health.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ActivityState {
    ACTIVE,
    ESTIMATED,
    TOTAL,
    EMPTY;

    private static final EnumEntries<ActivityState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ActivityState> getEntries() {
        return $ENTRIES;
    }
}
