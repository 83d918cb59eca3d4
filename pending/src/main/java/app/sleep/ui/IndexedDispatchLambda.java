package app.sleep.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.health.ui.DashboardComponents;
import app.health.ui.HealthComposables;
import app.health.ui.HealthScreens;
import app.hydration.SleepStageCharts;
import app.sleep.SleepUtils;
import app.sleep3.TrackerScreens;
import app.sync.HealthViewModel;
import app.trends.Horizon;
import app.ui.common.ComposeUtilBase;
import health.SleepData;
import health.SleepStages;
import theme.AppColors;

import java.util.List;

/**
 * Two-slot dispatcher where kind picks one of twelve composables. first and second must hold
 * exactly the types that case casts them to, or invoke throws ClassCastException.
 */
public final class IndexedDispatchLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * kind comes from the second int, i2, not from the first.
     */
    public IndexedDispatchLambda(int i, int i2, Object obj, Object obj2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        int i = this.kind;
        ((Integer) obj2).intValue();
        final Composer composer = (Composer) obj;
        // Kinds 11 and above, and negative kinds, all fall to HomeScreen.
        switch (i) {
            case 0:
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                SleepUtils.AddEntryDialog((Function0) this.first, (Function1) this.second, composer, changedFlags);
                return Unit.INSTANCE;
            case 1:
                int changedFlags2 = RecomposeScopeImplKt.updateChangedFlags(49);
                ComposeUtilBase.TimelinePane((List) this.first, (Modifier) this.second, composer, changedFlags2);
                return Unit.INSTANCE;
            case 2:
                int changedFlags3 = RecomposeScopeImplKt.updateChangedFlags(1);
                SampleDataBanner.drawBanner((Function0) this.first, (Modifier) this.second, composer, changedFlags3);
                return Unit.INSTANCE;
            case 3:
                int changedFlags4 = RecomposeScopeImplKt.updateChangedFlags(9);
                DashboardComponents.SleepSummary((SleepData) this.first, (Modifier) this.second, composer, changedFlags4);
                return Unit.INSTANCE;
            case 4:
                int changedFlags5 = RecomposeScopeImplKt.updateChangedFlags(1);
                HealthScreens.ActivityRows((List) this.first, (Modifier) this.second, composer, changedFlags5);
                return Unit.INSTANCE;
            case 5:
                int changedFlags6 = RecomposeScopeImplKt.updateChangedFlags(1);
                SleepStageCharts.drawStageLegend((SleepStages) this.first, (Modifier) this.second, composer, changedFlags6);
                return Unit.INSTANCE;
            case 6:
                int changedFlags7 = RecomposeScopeImplKt.updateChangedFlags(1);
                SleepStageCharts.drawStageBars((SleepStages) this.first, (Modifier) this.second, composer, changedFlags7);
                return Unit.INSTANCE;
            case 7:
                int changedFlags8 = RecomposeScopeImplKt.updateChangedFlags(1);
                DashboardComponents.BodyText((String) this.first, (Modifier) this.second, composer, changedFlags8);
                return Unit.INSTANCE;
            case 8:
                int changedFlags9 = RecomposeScopeImplKt.updateChangedFlags(49);
                TrackerScreens.ProgressHeader((Horizon) this.first, (Modifier) this.second, composer, changedFlags9);
                return Unit.INSTANCE;
            case 9:
                int changedFlags10 = RecomposeScopeImplKt.updateChangedFlags(49);
                HealthScreens.EmptyDataPrompt((Function0) this.first, (Modifier) this.second, composer, changedFlags10);
                return Unit.INSTANCE;
            case 10:
                int changedFlags11 = RecomposeScopeImplKt.updateChangedFlags(49);
                // Kind 10 passes second through as a ComposableLambda rather than as a modifier.
                ComposableLambda onChangeUnit = (ComposableLambda) this.second;
                HealthComposables.InfoCard((AppColors) this.first, onChangeUnit, composer, changedFlags11);
                return Unit.INSTANCE;
            default:
                int changedFlags12 = RecomposeScopeImplKt.updateChangedFlags(49);
                Modifier modifier = (Modifier) this.second;
                HealthComposables.HomeScreen((HealthViewModel) this.first, modifier, composer, changedFlags12);
                return Unit.INSTANCE;
        }
    }
}
