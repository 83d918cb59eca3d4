package app.ui;

import app.store.FallbackContentSlot;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Each slot is built once at class load and shared by every caller.
 */
public abstract class SettingsLambdas {

    public static final FallbackContentSlot licensesComposable = ComposableLambdaKt.composableLambdaInstance(746729461, false, ButtonLambda.grantButton);

    public static final FallbackContentSlot dataDeletionComposable = ComposableLambdaKt.composableLambdaInstance(1037074099, false, ButtonLambda.notNowButton);

    public static final FallbackContentSlot allowSavingComposable = ComposableLambdaKt.composableLambdaInstance(1435305742, false, AllowSavingDialog.INSTANCE);
}
