/*
 * Holds a history state, a label and a link target together. The constructor stores them without
 * any checks.
 */
package app.link;

import app.history.HistoryState;
import app.target.LinkTarget;
import app.util.AppUtils;

public final class LinkedEntry extends AppUtils {
    public final HistoryState source;
    public final String label;
    public final LinkTarget target;

    public LinkedEntry(HistoryState historyState, String label, LinkTarget target) {
        this.source = historyState;
        this.label = label;
        this.target = target;
    }
}
