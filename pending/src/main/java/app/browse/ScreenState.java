package app.browse;

import entries.EnumEntries;
import enums.EnumUtils;

/**
 * Entries follow declaration order, so reordering the constants changes their ordinals.
 */
public enum ScreenState {
    LOADING,
    DEMO,
    UPDATE_REQUIRED,
    INSTALL,
    CONNECT,
    NO_DATA,
    DASHBOARD;

    private static final EnumEntries $ENTRIES = EnumUtils.entriesOf(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
