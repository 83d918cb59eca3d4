/*
 * Pairs a calendar month with a list of cells. The month and list are compared by value in equals,
 * hashCode and toString.
 */
package app.data.history;

import java.time.YearMonth;
import java.util.ArrayList;

public final class MonthRow {
    public final YearMonth month;
    /**
     * Raw ArrayList, so equality depends on the elements' own equals and on their order.
     */
    public final ArrayList cells;

    public MonthRow(YearMonth month, ArrayList cells) {
        this.month = month;
        this.cells = cells;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        // Two rows are equal only when both the months and the cell lists match. The identity
        // check returns true early.
        if (this != obj) {
            return (obj instanceof MonthRow) && this.month.equals(((MonthRow) obj).month) && this.cells.equals(((MonthRow) obj).cells);
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Month hash times 31 plus the cells hash, so two rows with the same cells in different
        // months hash apart.
        return this.cells.hashCode() + (this.month.hashCode() * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "MonthRow(month=" + this.month + ", cells=" + this.cells + ")";
    }
}
