/*
 * Lookup from ReadMode ordinals to case labels: 1 for KEEP, 2 for ZERO and 3 for REREAD.
 */
package app.data.history;

import app.health.data.ReadMode;

public abstract class KeepZeroRereadSwitchMap {
    // Maps each ReadMode constant to its switch case label.
    public static final int[] $SwitchMap$app$sync$ReadPolicy;

    static {
        // Sized to the current number of ReadMode constants. Any constant not listed below keeps
        // label 0, which matches no case.
        int[] map = new int[ReadMode.values().length];
        // Each entry is set in its own try block. A constant missing at runtime then leaves its
        // slot at 0 instead of failing class setup.
        try {
            map[ReadMode.KEEP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ReadMode.ZERO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ReadMode.REREAD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$sync$ReadPolicy = map;
    }
}
