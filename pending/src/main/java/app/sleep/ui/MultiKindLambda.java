package app.sleep.ui;

import app.browse.SleepChartKt;
import app.health.ui.DashboardComponents;
import app.health.ui.HealthComposables;
import app.health.ui.HealthScreens;
import app.health.ui2.SampleTimeline;
import app.hydration.HydrationScreens;
import app.util.AppUtils;
import calendar.pager.Period2;
import chart.MarginSpec;
import health.DailyData;

import java.time.Instant;
import java.time.LocalDate;
import java.util.List;

/**
 * Replays one of seven calls from four untyped slots and a kind code. Six branches render a
 * composable with the R.p_2 received as the first argument. Kind 3 instead handles a pointer
 * change: it turns the change into a float and asks SampleTimeline to seek to the nearest sample.
 * Three constructors take the kind from the caller and fill the slots in different orders, and a
 * fourth fixes kind 3, so a branch works only with the constructor that filled its slots the way
 * it reads them.
 */
public final class MultiKindLambda implements Q2.e_2 {
    /**
     * Values 0 to 5 pick their own branches; any other value reaches HealthComposables.EntryList.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Fills the slots in parameter order; a call whose first two arguments are a List and a String
     * resolves instead to the more specific List, String overload.
     */
    public MultiKindLambda(Object list, Object list2, D2.c_2 tag, Object obj, int i, int i2) {
        this.kind = i2;
        this.first = list;
        this.second = list2;
        this.third = tag;
        this.fourth = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                ((Integer) obj2).intValue();
                final R.p_2 composer = (R.p_2) obj;
                // No branch reads a stored flags value; each passes its own constant to R.d_2.Y,
                // here 3079.
                int changedFlags = R.d_2.Y(3079);
                // fourth is passed before third, so the d0.o_2 must sit in fourth and the Q2.a_2
                // in third.
                AppUtils.TitledItem((String) this.first, (String) this.second, (d0.o_2) this.fourth, (Q2.a_2) this.third, composer, changedFlags);
                return D2.p_2.a;
            case SLEEP_KIND:
                ((Integer) obj2).intValue();
                final R.p_2 composer2 = (R.p_2) obj;
                int changedFlags2 = R.d_2.Y(1);
                Instant instant = (Instant) this.fourth;
                d0.l_2 selectedWaterMl = (d0.l_2) this.third;
                HydrationScreens.drawTodaySection((LocalDate) this.first, (Instant) this.second, instant, selectedWaterMl, composer2, changedFlags2);
                return D2.p_2.a;
            case BODY_KIND:
                ((Integer) obj2).intValue();
                final R.p_2 composer3 = (R.p_2) obj;
                int changedFlags3 = R.d_2.Y(9);
                Q2.a_2 onProvider = (Q2.a_2) this.third;
                Q2.a_2 onMissing = (Q2.a_2) this.fourth;
                HealthScreens.HydrationDayCard((DailyData) this.first, (d0.l_2) this.second, onProvider, onMissing, composer3, changedFlags3);
                return D2.p_2.a;
            // Unlike the others, this branch casts its first argument to w0.q_2 and only
            // type-checks the second as a Float, which is otherwise ignored; a null second
            // argument throws NullPointerException from getClass.
            case CHART_KIND:
                final w0.q_2 change = (w0.q_2) obj;
                ((Float) obj2).getClass();
                final float floatValue = j0.c_2.d(change.c);
                final w0.A_2 alignmentLine = (w0.A_2) this.first;
                final MarginSpec layout = (MarginSpec) this.second;
                final List activeLabels = (List) this.fourth;
                final R.c0_2 density = (R.c0_2) this.third;
                SampleTimeline.seekToNearestSample(alignmentLine, floatValue, layout, activeLabels, density);
                return D2.p_2.a;
            case CHART3_KIND:
                ((Integer) obj2).intValue();
                final R.p_2 composer4 = (R.p_2) obj;
                int changedFlags4 = R.d_2.Y(7);
                List items = (List) this.first;
                Q2.c_2 onSelect = (Q2.c_2) this.third;
                d0.o_2 selected = (d0.o_2) this.fourth;
                // Here the list must be in first and the Period2 in second, the layout the
                // parameter-order constructor produces.
                DashboardComponents.EnumSelector(items, (Period2) this.second, onSelect, selected, composer4, changedFlags4);
                return D2.p_2.a;
            case STATS_KIND:
                ((Integer) obj2).intValue();
                final R.p_2 composer5 = (R.p_2) obj;
                int changedFlags5 = R.d_2.Y(3073);
                Q2.c_2 content = (Q2.c_2) this.third;
                d0.o_2 config = (d0.o_2) this.fourth;
                // Here the List sits in second and the String in first, the layout produced by the
                // List, String constructor.
                SleepChartKt.labeledSection((List) this.second, (String) this.first, content, config, composer5, changedFlags5);
                return D2.p_2.a;
            default:
                ((Integer) obj2).intValue();
                final R.p_2 composer6 = (R.p_2) obj;
                int changedFlags6 = R.d_2.Y(385);
                Q2.a_2 onSelect2 = (Q2.a_2) this.third;
                Q2.c_2 type = (Q2.c_2) this.fourth;
                HealthComposables.EntryList((List) this.second, (String) this.first, onSelect2, type, composer6, changedFlags6);
                return D2.p_2.a;
        }
    }

    private static final int CHART_KIND = 3;
    private static final int CHART3_KIND = 4;
    private static final int STATS_KIND = 5;
    private static final int SLEEP_KIND = 1;
    private static final int BODY_KIND = 2;
    /**
     * Kind 3 only; activeLabels goes to fourth and density to third, matching how the kind 3
     * branch reads them.
     */
    public MultiKindLambda(w0.A_2 alignmentLine, MarginSpec layout, List activeLabels, R.c0_2 density) {
        this.kind = CHART_KIND;
        this.first = alignmentLine;
        this.second = layout;
        this.fourth = activeLabels;
        this.third = density;
    }

    /**
     * Puts the String in first and the List in second, the layout read by kinds 5 and above; i is
     * not kept.
     */
    public MultiKindLambda(List list, String str, D2.c_2 tag, Object obj, int i, int i2) {
        this.kind = i2;
        this.second = list;
        this.first = str;
        this.third = tag;
        this.fourth = obj;
    }

    /**
     * Swaps the last two objects: obj3 goes to fourth and obj4 to third.
     */
    public MultiKindLambda(Object obj, Object obj2, Object obj3, Object obj4, int i, int i2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
        this.fourth = obj3;
        this.third = obj4;
    }
}
