/*
 * Composable content whose variant picks one of five pieces: the themed main screen for a
 * MainActivity, a button acting on a view model, a prompt message, a secondary button, or
 * arbitrary content inside MaterialTheme. Each branch first applies the same skip test on the
 * changed flags. When skipping is allowed, it calls skipToGroupEnd so the earlier output stays,
 * and all branches return Unit.INSTANCE.
 */
package app.ui;

import material.Buttons;
import material.TextComposables;

import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambda;

import com.jalbetec.app.MainActivity;

import app.sleep.ui.CardStyles;
import app.store.ComposableLambdas;
import app.sync.HealthViewModel;
import app.sync.WritePrompt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import theme.AppShapes;
import theme.AppTheme;

/**
 * The type of content depends on variant: 0 MainActivity, 1 HealthViewModel, 2 WritePrompt, 3
 * Function0, any other a ComposableLambda.
 */
public final class AppScreenContent implements Function2 {
    /**
     * Chooses the branch and therefore the type content must have. Values other than 0 to 3 all
     * take the default branch.
     */
    public final int variant;
    public final Object content;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        Object captured = this.content;
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                // Content is emitted unless the low two bits of the flags equal 2 and the composer
                // is skipping. For flags 6, 6 & 3 is 2, so an idle recomposition keeps the earlier
                // output.
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // Reading the static field makes sure MainActivity is initialised.
                    int requestCode = MainActivity.REQUEST_CODE;
                    MainActivity mainActivity = (MainActivity) captured;
                    // Settings are collected as state here so MainScreenContent variant 0 receives
                    // a MutableState. Its keyed remember keeps the wrapper stable.
                    AppTheme.Theme((Function2) ComposableLambdas.remember(-2023378436, new MainScreenContent(SnapshotStateKt.collectAsState(mainActivity.getViewModel().settings, null, composer, 0, 1), 0, mainActivity), composer), composer, 6);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 1:
                Composer composer2 = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    // The callback is cached in a replace group. A new ViewModelAction is built
                    // only on first composition, when the slot still holds Empty, or when a
                    // different HealthViewModel instance arrives. Otherwise the button gets the
                    // same callback object.
                    composer2.startReplaceGroup(997321599);
                    boolean instanceChanged = composer2.changedInstance((HealthViewModel) captured);
                    Object remembered = composer2.rememberedValue();
                    if (instanceChanged || remembered == Composer.Companion.getEmpty()) {
                        remembered = new ViewModelAction((HealthViewModel) captured, 2);
                        composer2.updateRememberedValue(remembered);
                    }
                    composer2.endReplaceGroup();
                    // The button label comes from SettingsLambdas.dataDeletionComposable, which
                    // draws ButtonLambda.notNow.
                    Buttons.textButton((Function0) remembered, null, false, null, null, null, SettingsLambdas.dataDeletionComposable, composer2, 805306368, 510);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            case 2:
                Composer composer3 = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer3.getSkipping()) {
                    // Shows whatever getMessage returns on each recomposition; nothing is
                    // remembered in this branch.
                    TextComposables.text(((WritePrompt) captured).getMessage(), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 0, 0, 131070);
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
            case 3:
                Composer composer4 = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer4.getSkipping()) {
                    // The captured Function0 becomes the click handler directly, without a
                    // remember group, and the label is CardStyles.secondaryButtonContent.
                    Buttons.textButton((Function0) captured, null, false, null, null, null, CardStyles.secondaryButtonContent, composer4, 805306368, 510);
                } else {
                    composer4.skipToGroupEnd();
                }
                return unit;
            default:
                Composer composer5 = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer5.getSkipping()) {
                    // The captured lambda becomes MaterialTheme's content, drawn with
                    // AppTheme.containerStyle and AppShapes.DEFAULT.
                    MaterialThemeKt.MaterialTheme(AppTheme.containerStyle, null, AppShapes.DEFAULT, (Function2) captured, composer5, 390, 2);
                } else {
                    composer5.skipToGroupEnd();
                }
                return unit;
        }
    }

    /**
     * Nothing checks that content matches the variant; a mismatch only shows as a
     * ClassCastException when invoke runs.
     */
    public AppScreenContent(int variant, Object content) {
        this.variant = variant;
        this.content = content;
    }
}
