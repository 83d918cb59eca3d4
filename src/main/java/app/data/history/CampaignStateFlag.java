/*
 * Two shared SyncOutcome instances, NotHistoryFile and Unreadable, with no fields of their own.
 */
package app.data.history;

public final class CampaignStateFlag extends SyncOutcome {
    public static final CampaignStateFlag NotHistoryFile = new CampaignStateFlag();
    public static final CampaignStateFlag Unreadable = new CampaignStateFlag();
}
