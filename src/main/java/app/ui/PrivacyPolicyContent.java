/*
 * Shows the privacy policy screen for an activity in two layers. Any non-zero variant wraps a
 * variant 0 instance, with the same label and activity, in AppTheme.Theme via
 * ComposableLambdas.remember. Variant 0 draws PrivacyPolicyScreen with the label and a remembered
 * ActivityCallback for the activity. Both layers apply the skip test on the changed flags before
 * drawing.
 */
package app.ui;

import com.jalbetec.app.PrivacyPolicyActivity;

import kotlin.Unit;
import util.ActivityCallback;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import app.store.ComposableLambdas;
import app.ui.common.PrivacyPolicyScreenKt;
import theme.AppTheme;

public final class PrivacyPolicyContent implements Function2 {
    public final int variant;
    public final String label;
    public final PrivacyPolicyActivity activity;

    /**
     * Parameters arrive as label, activity, variant; only variant decides the branch.
     */
    public PrivacyPolicyContent(String label, PrivacyPolicyActivity activity, int variant) {
        this.variant = variant;
        this.label = label;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // The replace group holds the remembered callback. A new ActivityCallback is
                    // built only on first composition, while the slot holds Empty, or when changed
                    // reports a different activity than last time.
                    composer.startReplaceGroup(1468606558);
                    String str = this.label;
                    PrivacyPolicyActivity privacyPolicyActivity = this.activity;
                    boolean changed = composer.changed(privacyPolicyActivity);
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == Composer.Companion.getEmpty()) {
                        remembered = new ActivityCallback(3, privacyPolicyActivity);
                        composer.updateRememberedValue(remembered);
                    }
                    composer.endReplaceGroup();
                    // While the activity stays the same, the screen receives the same callback
                    // object across recompositions.
                    PrivacyPolicyScreenKt.PrivacyPolicyScreen(str, (Function0) remembered, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    // Builds a fresh variant 0 instance each pass and hands it to
                    // ComposableLambdas.remember under a fixed key; the result is cast to
                    // Function2 for Theme.
                    AppTheme.Theme((Function2) ComposableLambdas.remember(1528757892, new PrivacyPolicyContent(this.label, this.activity, 0), composer2), composer2, 6);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
