package app.sleep.ui;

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
 * Bundles two captured objects with a kind code and, on invoke, forwards them with the R.p_2 to
 * one of twelve composables across dashboard, sleep, hydration and tracker screens. The two slots
 * are untyped, so each branch casts them to what its composable expects. Whoever builds the
 * instance must pair the kind with matching objects.
 */
public final class IndexedDispatchLambda implements Q2.e_2 {
    /**
     * Cases 0 to 10 each name a composable; any other value, negative included, falls to
     * HealthComposables.HomeScreen.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * The first int is not kept; the kind comes from i2.
     */
    public IndexedDispatchLambda(int i, int i2, Object obj, Object obj2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        // The unboxing and the R.p_2 cast run before the switch, so a null or non-Integer second
        // argument fails for every kind before any branch is chosen.
        int i = this.kind;
        ((Integer) obj2).intValue();
        final R.p_2 composer = (R.p_2) obj;
        switch (i) {
            case 0:
                // Each branch gives R.d_2.Y its own constant rather than stored flags: 1 for kinds
                // 0, 2, 4, 5, 6 and 7, 9 for kind 3, and 49 for the rest.
                int changedFlags = R.d_2.Y(1);
                SleepUtils.AddEntryDialog((Q2.a_2) this.first, (Q2.c_2) this.second, composer, changedFlags);
                return D2.p_2.a;
            case 1:
                int changedFlags2 = R.d_2.Y(49);
                ComposeUtilBase.TimelinePane((List) this.first, (d0.o_2) this.second, composer, changedFlags2);
                return D2.p_2.a;
            case 2:
                int changedFlags3 = R.d_2.Y(1);
                // Kinds 2, 5 and 7 expect a d0.l_2 in second, kinds 0 and 10 expect a Q2.c_2 and a
                // Z.b_2, and the rest expect a d0.o_2.
                SampleDataBanner.drawBanner((Q2.a_2) this.first, (d0.l_2) this.second, composer, changedFlags3);
                return D2.p_2.a;
            case 3:
                int changedFlags4 = R.d_2.Y(9);
                DashboardComponents.SleepSummary((SleepData) this.first, (d0.o_2) this.second, composer, changedFlags4);
                return D2.p_2.a;
            case 4:
                int changedFlags5 = R.d_2.Y(1);
                HealthScreens.ActivityRows((F2.b_2) this.first, (d0.o_2) this.second, composer, changedFlags5);
                return D2.p_2.a;
            case 5:
                int changedFlags6 = R.d_2.Y(1);
                SleepStageCharts.drawStageLegend((SleepStages) this.first, (d0.l_2) this.second, composer, changedFlags6);
                return D2.p_2.a;
            case 6:
                int changedFlags7 = R.d_2.Y(1);
                SleepStageCharts.drawStageBars((SleepStages) this.first, (d0.o_2) this.second, composer, changedFlags7);
                return D2.p_2.a;
            case 7:
                int changedFlags8 = R.d_2.Y(1);
                DashboardComponents.BodyText((String) this.first, (d0.l_2) this.second, composer, changedFlags8);
                return D2.p_2.a;
            case 8:
                int changedFlags9 = R.d_2.Y(49);
                TrackerScreens.ProgressHeader((Horizon) this.first, (d0.o_2) this.second, composer, changedFlags9);
                return D2.p_2.a;
            case 9:
                int changedFlags10 = R.d_2.Y(49);
                HealthScreens.EmptyDataPrompt((Q2.a_2) this.first, (d0.o_2) this.second, composer, changedFlags10);
                return D2.p_2.a;
            case 10:
                int changedFlags11 = R.d_2.Y(49);
                Z.b_2 onChangeUnit = (Z.b_2) this.second;
                HealthComposables.InfoCard((AppColors) this.first, onChangeUnit, composer, changedFlags11);
                return D2.p_2.a;
            // Reached by kind 11 and by any value outside 0 to 10.
            default:
                int changedFlags12 = R.d_2.Y(49);
                d0.o_2 modifier = (d0.o_2) this.second;
                HealthComposables.HomeScreen((HealthViewModel) this.first, modifier, composer, changedFlags12);
                return D2.p_2.a;
        }
    }
}
