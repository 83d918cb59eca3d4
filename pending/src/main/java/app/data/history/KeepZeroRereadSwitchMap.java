package app.data.history;

import app.sync.ReadPolicy;

public abstract class KeepZeroRereadSwitchMap {
    // Maps each ReadPolicy constant to its switch case label.
    public static final int[] $SwitchMap$app$sync$ReadPolicy;

    static {
        // Indexed by ordinal; a constant not set below stays 0, which matches no case label.
        int[] map = new int[ReadPolicy.values().length];
        try {
            map[ReadPolicy.KEEP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ReadPolicy.ZERO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ReadPolicy.REREAD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$sync$ReadPolicy = map;
    }
}
