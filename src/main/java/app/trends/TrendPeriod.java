/*
 * Defines two periods, WEEK with 7 days and MONTH with 30, each carrying fixed English phrases for
 * its label and for the current and previous windows. Entries are exposed as a Kotlin EnumEntries
 * list built once from values().
 */
package app.trends;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TrendPeriod {
    WEEK(7, "This week", "the 7 days before", "the last 7 days"),
    MONTH(30, "This month", "the 30 days before", "the last 30 days");

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int days;
    private final String label;
    private final String previousWindowPhrase;
    private final String windowPhrase;

    TrendPeriod(int days, String label, String previousWindowPhrase, String windowPhrase) {
        this.days = days;
        this.label = label;
        this.previousWindowPhrase = previousWindowPhrase;
        this.windowPhrase = windowPhrase;
    }

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    public final int getDays() {
        return this.days;
    }

    public final String getLabel() {
        return this.label;
    }

    /**
     * Builds the comparison caption on each call; for example, WEEK gives "vs the 7 days before".
     */
    public final String getMovedLabel() {
        return "vs " + this.previousWindowPhrase;
    }

    public final String getPreviousWindowPhrase() {
        return this.previousWindowPhrase;
    }

    public final String getWindowPhrase() {
        return this.windowPhrase;
    }
}
