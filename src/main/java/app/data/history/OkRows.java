/*
 * Successful parse result holding the parsed snapshot rows and the count of skipped lines.
 */
package app.data.history;

import java.util.ArrayList;

public final class OkRows extends HistoryParseResult {
    public final ArrayList<HistorySnapshot> rows;
    public final int skippedLines;

    /**
     * The skipped count comes first in the parameter list, unlike the field order. Swapping
     * arguments by position compiles only if the types fit, so check call sites.
     */
    public OkRows(int skippedLines, ArrayList<HistorySnapshot> rows) {
        this.rows = rows;
        this.skippedLines = skippedLines;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            // The rows are compared with ArrayList.equals, so the same snapshots in a different
            // order are not equal.
            return (obj instanceof OkRows) && this.rows.equals(((OkRows) obj).rows) && this.skippedLines == ((OkRows) obj).skippedLines;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Rows hash times 31 plus skippedLines. For example, a rows hash of 1 with 2 skipped lines
        // gives 33.
        return Integer.hashCode(this.skippedLines) + (this.rows.hashCode() * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("Ok(rows=");
        sb.append(this.rows);
        sb.append(", skippedLines=");
        return sb.append(this.skippedLines).append(")").toString();
    }
}
