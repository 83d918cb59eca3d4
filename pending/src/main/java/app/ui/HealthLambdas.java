package app.ui;

import app.store.FallbackContentSlot;

/**
 * Single slot wrapping ButtonLambda.dismissButton, created once at class load.
 */
public abstract class HealthLambdas {

    public static final FallbackContentSlot healthComposable = new FallbackContentSlot(1348159119, false, ButtonLambda.dismissButton);
}
