/*
 * Top-level states of the health screen; getEntries returns a list of all seven, built once from
 * values().
 */
package app.browse;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ScreenState {
    LOADING,
    DEMO,
    UPDATE_REQUIRED,
    INSTALL,
    CONNECT,
    NO_DATA,
    DASHBOARD;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
