package app.ui;

import app.store.FallbackContentSlot;

/**
 * Each slot is built once at class load and shared by every caller.
 */
public abstract class SettingsLambdas {

    public static final FallbackContentSlot licensesComposable = new FallbackContentSlot(746729461, false, ButtonLambda.grantButton);

    public static final FallbackContentSlot dataDeletionComposable = new FallbackContentSlot(1037074099, false, ButtonLambda.notNowButton);

    public static final FallbackContentSlot allowSavingComposable = new FallbackContentSlot(1435305742, false, AllowSavingDialog.INSTANCE);
}
