/*
 * Successful sync outcome counting changed days, total days and skipped lines. Equality, hashing
 * and text cover all three counts.
 */
package app.data.history;


public final class OkDaysSummary extends SyncOutcome {
    public final int daysChanged;
    public final int totalDays;
    public final int skippedLines;

    /**
     * The counts are stored as given. Nothing checks that daysChanged stays within totalDays or
     * that any count is non-negative.
     */
    public OkDaysSummary(int daysChanged, int totalDays, int skippedLines) {
        this.daysChanged = daysChanged;
        this.totalDays = totalDays;
        this.skippedLines = skippedLines;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OkDaysSummary)) {
            return false;
        }
        OkDaysSummary summary = (OkDaysSummary) obj;
        // All three counts must match for two summaries to be equal.
        return this.daysChanged == summary.daysChanged && this.totalDays == summary.totalDays && this.skippedLines == summary.skippedLines;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds the counts in declaration order with multiplier 31. For example, daysChanged 1,
        // totalDays 2 and skippedLines 3 give (2 + 1·31)·31 + 3 = 1026.
        return Integer.hashCode(this.skippedLines) + (Integer.hashCode(this.totalDays) + Integer.hashCode(this.daysChanged) * 31) * 31;
    }

    @Override // java.lang.Object
    public final String toString() {
        // Starts with "Ok(", the same prefix OkRows uses, so the field names are what set the two
        // apart in logs.
        StringBuilder sb = new StringBuilder("Ok(daysChanged=");
        sb.append(this.daysChanged);
        sb.append(", totalDays=");
        sb.append(this.totalDays);
        sb.append(", skippedLines=");
        return sb.append(this.skippedLines).append(")").toString();
    }
}
