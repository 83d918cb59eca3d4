package app.ui;

import app.store.FallbackContentSlot;

public abstract class PrivacyPolicyLambdas {

    /**
     * One shared slot wrapping ButtonLambda.closeButton, built at class load.
     */
    public static final FallbackContentSlot privacyPolicyComposable = new FallbackContentSlot(297089131, false, ButtonLambda.closeButton);
}
