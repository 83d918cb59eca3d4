/*
 * Renders the licences screen for an activity in two layers. An instance with any non-zero variant
 * wraps a variant 0 instance, built from the same label and activity, in AppTheme.Theme through
 * ComposableLambdas.remember. The variant 0 instance then draws LicensesScreen with the label and
 * a click callback tied to the activity. Both layers apply the usual skip test on the changed
 * flags.
 */
package app.ui;

import com.jalbetec.app.LicensesActivity;

import kotlin.Unit;
import util.ActivityCallback;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import app.ui.common.LicensesScreenKt;
import app.store.ComposableLambdas;
import theme.AppTheme;

public final class LicensesContent implements Function2 {
    public final int variant;
    public final String label;
    public final LicensesActivity activity;

    /**
     * Parameters arrive as label, activity, variant, with the variant last.
     */
    public LicensesContent(String openLicensesLabel, LicensesActivity activity, int variant) {
        this.variant = variant;
        this.label = openLicensesLabel;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
                    composer.startReplaceGroup(1518256638);
                    String str = this.label;
                    LicensesActivity activity = this.activity;
                    // changed compares the activity with the value recorded last time. When it
                    // differs, or on first composition while the slot is Empty, a new
                    // ActivityCallback replaces the remembered one.
                    boolean changed = composer.changed(activity);
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == Composer.Companion.getEmpty()) {
                        remembered = new ActivityCallback(1, activity);
                        composer.updateRememberedValue(remembered);
                    }
                    composer.endReplaceGroup();
                    LicensesScreenKt.LicensesScreen(str, (Function0) remembered, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    // A fresh inner LicensesContent is built on every pass and handed to
                    // ComposableLambdas.remember under a fixed key; the result is cast to
                    // Function2 for Theme.
                    AppTheme.Theme((Function2) ComposableLambdas.remember(534589898, new LicensesContent(this.label, this.activity, 0), composer2), composer2, 6);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
