package app.sleep.ui;

import app.health.ui.DashboardComponents;
import app.health.ui.HealthScreens;
import app.sleep2.SleepStageChart;
import app.sleep3.TrackerScreens;
import app.trends.Horizon;
import app.util.AppUtils;

import java.time.LocalDate;
import java.util.List;
import java.util.Locale;

/**
 * Replays one of five composable calls from four captured objects and an int count, selected by
 * kind. The int plays two roles. For kinds 0 to 2 it is a plain argument placed among the data,
 * while kinds 3 and above treat it as flags and OR it with 1 before R.d_2.Y. The constructors fill
 * the slots in different orders, so each branch reads them in the order its constructor wrote
 * them.
 */
public final class MultiActionLambda implements Q2.e_2 {
    private static final int BODY_KIND = 2;
    public final int kind;
    public final Object first;
    public final int count;
    public final Object fourth;
    public final Object second;
    public final Object third;

    /**
     * Fixes kind at 2, the BODY_KIND timeline branch. list lands in second and list2 in first, so
     * timeline receives them in parameter order; i becomes count, and i2 is not kept.
     */
    public MultiActionLambda(List list, List list2, int i, String str, d0.l_2 modifierCompanion, int i2) {
        this.kind = 2;
        this.second = list;
        this.first = list2;
        this.count = i;
        this.third = str;
        this.fourth = modifierCompanion;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                ((Integer) obj2).intValue();
                final R.p_2 composer = (R.p_2) obj;
                // Kinds 0 to 2 give R.d_2.Y a constant 1, since count here is data rather than
                // flags.
                int changedFlags = R.d_2.Y(1);
                D2.h_2 datedValue = (D2.h_2) this.fourth;
                int i = this.count;
                AppUtils.showSleepSessionDialog((LocalDate) this.second, (Q2.a_2) this.first, (Q2.e_2) this.third, datedValue, composer, changedFlags, i);
                return D2.p_2.a;
            case SLEEP_KIND:
                ((Integer) obj2).intValue();
                final R.p_2 composer2 = (R.p_2) obj;
                int changedFlags2 = R.d_2.Y(1);
                String fourth = (String) this.third;
                d0.o_2 fourth2 = (d0.o_2) this.fourth;
                DashboardComponents.MetricCard((String) this.second, (String) this.first, fourth, fourth2, composer2, changedFlags2, this.count);
                return D2.p_2.a;
            case BODY_KIND:
                ((Integer) obj2).intValue();
                final R.p_2 composer3 = (R.p_2) obj;
                int changedFlags3 = R.d_2.Y(1);
                Object obj3 = this.first;
                String str = (String) this.third;
                d0.l_2 modifierCompanion = (d0.l_2) this.fourth;
                SleepStageChart.timeline((List) this.second, (List) obj3, this.count, str, modifierCompanion, composer3, changedFlags3);
                return D2.p_2.a;
            case CHART_KIND:
                ((Integer) obj2).intValue();
                final R.p_2 composer4 = (R.p_2) obj;
                // Treats count as flags with bit 1 set, so a count of 6 goes in as 7.
                int changedFlags4 = R.d_2.Y(this.count | 1);
                TrackerScreens.PermissionScreen((Horizon) this.second, (Locale) this.first, (Q2.c_2) this.third, (d0.o_2) this.fourth, composer4, changedFlags4);
                return D2.p_2.a;
            default:
                ((Integer) obj2).intValue();
                final R.p_2 composer5 = (R.p_2) obj;
                int changedFlags5 = R.d_2.Y(this.count | 1);
                Q2.a_2 callback = (Q2.a_2) this.third;
                d0.l_2 modifierCompanion2 = (d0.l_2) this.fourth;
                HealthScreens.ConnectPrompt((Q2.a_2) this.first, (Q2.a_2) this.second, callback, modifierCompanion2, composer5, changedFlags5);
                return D2.p_2.a;
        }
    }

    /**
     * Case labels in invoke use these constants; declaring them after the method is legal because
     * they are compile-time constants.
     */
    private static final int CHART_KIND = 3;
    private static final int SLEEP_KIND = 1;
    public MultiActionLambda(Q2.a_2 callback, Q2.a_2 onKeep, Q2.a_2 onDelete, d0.l_2 modifier, int i) {
        // 3 + 1 gives 4, which no case label matches, so this instance always reaches the default
        // ConnectPrompt branch.
        this.kind = CHART_KIND + 1;
        this.first = callback;
        this.second = onKeep;
        this.third = onDelete;
        this.fourth = modifier;
        this.count = i;
    }

    /**
     * The only way to get kinds 0 and 1. obj goes to second and obj2 to first, swapping them; i2
     * becomes count, and i is dropped.
     */
    public MultiActionLambda(Object obj, Object obj2, Object obj3, Object obj4, int i, int i2, int kind) {
        this.kind = kind;
        this.second = obj;
        this.first = obj2;
        this.third = obj3;
        this.fourth = obj4;
        this.count = i2;
    }

    /**
     * Kind 3: the int is kept as count and later ORed with 1 as flags for PermissionScreen.
     */
    public MultiActionLambda(Horizon horizon, Locale locale, Q2.c_2 content, d0.o_2 modifier, int i) {
        this.kind = CHART_KIND;
        this.second = horizon;
        this.first = locale;
        this.third = content;
        this.fourth = modifier;
        this.count = i;
    }
}
