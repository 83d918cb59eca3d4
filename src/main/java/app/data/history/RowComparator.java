/*
 * Comparator that orders records by their date field, choosing the record type from a kind number.
 */
package app.data.history;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class RowComparator implements Comparator {
    // Selects which record type is compared by its date.
    public final int kind;

    /**
     * The kind is fixed when the comparator is built, so one instance sorts only one record type.
     */
    public RowComparator(int kind) {
        this.kind = kind;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        // Kinds 0, 1 and 2 all cast to HistorySnapshot and compare the same way. Any other kind
        // casts to RangeDay. Mixing types for a kind throws ClassCastException, and compareValues
        // puts a null date before any non-null one.
        switch (this.kind) {
            case 0:
                return ComparisonsKt.compareValues(((HistorySnapshot) first).date, ((HistorySnapshot) second).date);
            case 1:
                return ComparisonsKt.compareValues(((HistorySnapshot) first).date, ((HistorySnapshot) second).date);
            case 2:
                return ComparisonsKt.compareValues(((HistorySnapshot) first).date, ((HistorySnapshot) second).date);
            default:
                return ComparisonsKt.compareValues(((RangeDay) first).date, ((RangeDay) second).date);
        }
    }
}
