/*
 * Two campaign states, LIVE and FROZEN. The entries list is built once from values() when the
 * class loads.
 */
package app.data.history;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CampaignState {
    LIVE,
    FROZEN;

    /**
     * Cached so that getEntries does not copy the values array on each call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CampaignState> getEntries() {
        return $ENTRIES;
    }
}
