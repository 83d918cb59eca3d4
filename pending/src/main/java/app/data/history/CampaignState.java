package app.data.history;

import app.input.Closeables;
import kotlin.enums.EnumEntries;

public enum CampaignState {
    LIVE,
    FROZEN;

    /**
     * Built once from values() and returned on every call.
     */
    private static final EnumEntries $ENTRIES = Closeables.enumEntries(values());

    public static EnumEntries<CampaignState> getEntries() {
        return $ENTRIES;
    }
}
