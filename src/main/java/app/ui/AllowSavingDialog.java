/*
 * Stateless composable content that draws the text "Allow saving", shared through the single
 * INSTANCE that SettingsLambdas wraps.
 */
package app.ui;

import kotlin.Unit;
import material.TextComposables;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class AllowSavingDialog implements Function2 {

    public static final AllowSavingDialog INSTANCE = new AllowSavingDialog();

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // With changed 6, 6 & 3 is 2, so the text is skipped while the composer is skipping and
        // the earlier output stays. With 0 or 1 the low bits differ from 2, and the text is
        // emitted.
        if ((((Number) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
            TextComposables.text("Allow saving", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
            return Unit.INSTANCE;
        }
        composer.skipToGroupEnd();
        return Unit.INSTANCE;
    }
}
