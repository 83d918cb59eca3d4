/*
 * Builds an int table once, at class initialisation, indexed by SyncState ordinal. It maps
 * LOADING, UPDATE_REQUIRED, INSTALL and CONNECT to 1 through 4; any other constant keeps the
 * default 0.
 */
package app.ui;

import app.browse.SyncState;

// Branch index of each sync state, used by switch statements over SyncState.
public abstract class SyncStateSwitchMap {
    public static final int[] $SwitchMap$app$browse$SyncState;

    static {
        // The table is sized from values(), so every ordinal is a valid index, even for constants
        // not listed below.
        int[] map = new int[SyncState.values().length];
        // Each entry sits in its own try block. A constant missing from SyncState at run time then
        // only leaves its slot at 0, instead of failing initialisation of this class.
        try {
            map[SyncState.LOADING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[SyncState.UPDATE_REQUIRED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[SyncState.INSTALL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[SyncState.CONNECT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$browse$SyncState = map;
    }
}
