package app.trends;

import app.enums.EntryList;
import app.input.Closeables;

public enum BandPosition {
    BELOW,
    JUST_INSIDE,
    INSIDE,
    ABOVE;

    /**
     * Built once from values(), so entries follow declaration order.
     */
    private static final EntryList ENTRIES = Closeables.entriesOf(values());

    public static EntryList getEntries() {
        return ENTRIES;
    }
}
