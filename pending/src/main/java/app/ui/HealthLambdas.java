package app.ui;

import app.store.FallbackContentSlot;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Single slot wrapping ButtonLambda.dismissButton, created once at class load.
 */
public abstract class HealthLambdas {

    public static final FallbackContentSlot healthComposable = ComposableLambdaKt.composableLambdaInstance(1348159119, false, ButtonLambda.dismissButton);
}
