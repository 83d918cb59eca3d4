/*
 * Three read modes, KEEP, ZERO and REREAD. The entries list is built once from values() and
 * returned by getEntries.
 */
package app.health.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReadMode {
    KEEP,
    ZERO,
    REREAD;

    private static final EnumEntries<ReadMode> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ReadMode> getEntries() {
        return $ENTRIES;
    }
}
