/*
 * Composable content with six variants that share two Object slots, primary and secondary, whose
 * types depend on the variant. Variant 0 provides the unit setting as a composition local and
 * draws PermissionRequestContent. Variant 1 draws a text button with a remembered SyncSession
 * callback, 2 and 3 draw styled text, and 4 draws an Off/On selector bound to a view model. Any
 * other value draws a sentence about removing a weigh-in; every branch applies the skip test
 * first.
 */
package app.ui;

import androidx.compose.ui.text.TextStyle;

import material.Buttons;
import androidx.compose.material3.SnackbarHostState;
import material.TextComposables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import app.health.data.WeighIn;

import com.jalbetec.app.MainActivity;

import units.DisplayUnits;
import settings.Settings;

import app.sleep.ui.CardStyles;
import app.health.ui.DashboardComponents;
import app.health.ui.HealthComposables;
import app.browse.GoalSettingHandler;
import app.browse.StatsComposables;
import app.sync.HealthViewModel;
import app.trends.Horizon;
import app.trends.UsualRow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.store.ComposableLambdas;

import theme.AppColors;
import theme.AppLocals;
import theme.AppTypography;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import androidx.compose.runtime.CompositionLocalKt;
import kotlin.collections.CollectionsKt;

public final class MainScreenContent implements Function2 {
    public final int variant;
    public final Object primary;
    public final Object secondary;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // The flags are read once here and reused by every branch's skip test.
        int i = ((Number) changedArg).intValue();
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                if ((i & 3) != 2 || !composer.getSkipping()) {
                    // primary must be a MutableState holding Settings. Reading its value here
                    // makes a settings change recompose this scope, passing the new units to the
                    // local. The inner lambda builds a new PermissionRequestContent on each call
                    // from the same activity and settings state.
                    CompositionLocalKt.CompositionLocalProvider(AppLocals.local.provides(((Settings) ((MutableState) this.primary).getValue()).getUnits()), (Function2) ComposableLambdas.remember(293877052, (Function2<Composer, Integer, Unit>) (c, changed) -> { new PermissionRequestContent((MainActivity) this.secondary, (MutableState) this.primary).invoke(c, changed); return Unit.INSTANCE; }, composer), composer, 56);
                    break;
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            case 1:
                Composer composer2 = (Composer) composerArg;
                if ((i & 3) != 2 || !composer2.getSkipping()) {
                    composer2.startReplaceGroup(1368671081);
                    // The bitwise | makes both checks run every time. Each records its argument
                    // with the composer, so a short-circuiting || would skip the second whenever
                    // the first is true.
                    boolean changed = composer2.changed((Function1) this.primary) | composer2.changedInstance((SnackbarHostState) this.secondary);
                    Object remembered = composer2.rememberedValue();
                    if (changed || remembered == Composer.Companion.getEmpty()) {
                        remembered = new SyncSession((Function1) this.primary, 2, (SnackbarHostState) this.secondary);
                        composer2.updateRememberedValue(remembered);
                    }
                    composer2.endReplaceGroup();
                    Buttons.textButton((Function0) remembered, null, false, null, null, null, CardStyles.primaryButtonContent, composer2, 805306368, 510);
                    break;
                } else {
                    composer2.skipToGroupEnd();
                }
                break;
            case 2:
                Composer composer3 = (Composer) composerArg;
                if ((i & 3) != 2 || !composer3.getSkipping()) {
                    // Formats 90 with the locale's grouping; values under 1000 get no separator,
                    // so Locale.US yields "90 days makes a true normal".
                    String str = String.format((Locale) this.primary, "%,d", Arrays.copyOf(new Object[]{90}, 1)).concat(" days makes a true normal");
                    TextStyle captionStyle = AppTypography.caption;
                    TextComposables.text(str, null, ((AppColors) this.secondary).getMutedText(), 0L, null, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer3, 0, 1572864, 65530);
                    break;
                } else {
                    composer3.skipToGroupEnd();
                }
                break;
            case 3:
                Composer composer4 = (Composer) composerArg;
                if ((i & 3) != 2 || !composer4.getSkipping()) {
                    // Shows the label of the row's metric in the label colour and typography.
                    String strLabel = ((UsualRow) this.primary).metric.getLabel();
                    TextStyle labelStyle = AppTypography.label;
                    TextComposables.text(strLabel, null, ((AppColors) this.secondary).getLabelText(), 0L, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer4, 0, 0, 65530);
                    break;
                } else {
                    composer4.skipToGroupEnd();
                }
                break;
            case 4:
                Composer composer5 = (Composer) composerArg;
                if ((i & 3) != 2 || !composer5.getSkipping()) {
                    List options = CollectionsKt.listOf(new String[]{"Off", "On"});
                    // Maps the reduceEffects setting to the option index: true selects 1 ("On"),
                    // false selects 0 ("Off").
                    int selected = ((Settings) ((MutableState) this.primary).getValue()).getReduceEffects() ? 1 : 0;
                    composer5.startReplaceGroup(-460894844);
                    // The GoalSettingHandler built with the view model is remembered. It is
                    // rebuilt only on first composition or when a different HealthViewModel
                    // instance arrives.
                    boolean instanceChanged = composer5.changedInstance((HealthViewModel) this.secondary);
                    Object rememberedHandler = composer5.rememberedValue();
                    if (instanceChanged || rememberedHandler == Composer.Companion.getEmpty()) {
                        rememberedHandler = new GoalSettingHandler((HealthViewModel) this.secondary, 3);
                        composer5.updateRememberedValue(rememberedHandler);
                    }
                    composer5.endReplaceGroup();
                    DashboardComponents.OptionSelector(options, selected, (Function1) rememberedHandler, composer5, 6);
                    break;
                } else {
                    composer5.skipToGroupEnd();
                }
                break;
            default:
                Composer composer6 = (Composer) composerArg;
                // Same skip test written the other way round: the branch skips only when the low
                // bits equal 2 and the composer is skipping.
                if ((i & 3) == 2 && composer6.getSkipping()) {
                    composer6.skipToGroupEnd();
                } else {
                    WeighIn weighIn = (WeighIn) this.primary;
                    // The text reads as weight, unit, " on ", the month-day date, then the fixed
                    // removal sentence. secondary supplies the units for both the number and the
                    // unit label.
                    TextComposables.text(HealthComposables.formatWeight(weighIn.getKg(), (DisplayUnits) this.secondary) + " " + HealthComposables.getWeightUnit((DisplayUnits) this.secondary) + " on " + weighIn.getDate().format(StatsComposables.monthDayFormat) + " will be removed from Weightly and from Health Connect. If another app also recorded a weigh-in that day, that one stays.", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer6, 0, 0, 131070);
                }
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Here primary comes first and variant second; the other two constructors fix the variant
     * themselves.
     */
    public MainScreenContent(Object primary, int variant, Object secondary) {
        this.variant = variant;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * The horizon is not stored; only the locale and colours reach variant 2.
     */
    public MainScreenContent(Locale locale, Horizon horizon, AppColors appColors) {
        this.variant = 2;
        this.primary = locale;
        this.secondary = appColors;
    }

    /**
     * Arguments arrive view model first but are stored with the settings state in primary,
     * matching the casts in variant 4.
     */
    public MainScreenContent(HealthViewModel healthViewModel, MutableState settingsState) {
        this.variant = 4;
        this.secondary = healthViewModel;
        this.primary = settingsState;
    }
}
