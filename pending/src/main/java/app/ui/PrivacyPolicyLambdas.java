package app.ui;

import app.store.FallbackContentSlot;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PrivacyPolicyLambdas {

    /**
     * One shared slot wrapping ButtonLambda.closeButton, built at class load.
     */
    public static final FallbackContentSlot privacyPolicyComposable = ComposableLambdaKt.composableLambdaInstance(297089131, false, ButtonLambda.closeButton);
}
