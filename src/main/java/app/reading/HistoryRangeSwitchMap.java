/*
 * Lookup table from HistoryRange ordinal to switch case number: ALL gives 1, RECENT 2 and
 * THIS_MONTH 3, so the numbers do not follow declaration order. A constant missing at run time
 * leaves its slot 0.
 */
package app.reading;

public abstract class HistoryRangeSwitchMap {
    public static final int[] $SwitchMap$app$reading$HistoryRange;

    static {
        int[] map = new int[HistoryRange.values().length];
        try {
            map[HistoryRange.ALL.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[HistoryRange.RECENT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[HistoryRange.THIS_MONTH.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$app$reading$HistoryRange = map;
    }
}
