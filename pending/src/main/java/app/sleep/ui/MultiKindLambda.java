package app.sleep.ui;

import input.PointerChanges;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.input.pointer.PointerInputScope;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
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
 * Four untyped slots are dispatched by kind. The constructors differ in which slot receives which
 * argument, so the constructor chosen must match the casts in the case it selects.
 */
public final class MultiKindLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Arguments are stored in order: first, second, third (the tag), then fourth.
     */
    public MultiKindLambda(Object list, Object list2, Function tag, Object obj, int i, int i2) {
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
                final Composer composer = (Composer) obj;
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(3079);
                AppUtils.TitledItem((String) this.first, (String) this.second, (Modifier) this.fourth, (Function0) this.third, composer, changedFlags);
                return Unit.INSTANCE;
            case SLEEP_KIND:
                ((Integer) obj2).intValue();
                final Composer composer2 = (Composer) obj;
                int changedFlags2 = RecomposeScopeImplKt.updateChangedFlags(1);
                Instant instant = (Instant) this.fourth;
                Modifier selectedWaterMl = (Modifier) this.third;
                HydrationScreens.drawTodaySection((LocalDate) this.first, (Instant) this.second, instant, selectedWaterMl, composer2, changedFlags2);
                return Unit.INSTANCE;
            case BODY_KIND:
                ((Integer) obj2).intValue();
                final Composer composer3 = (Composer) obj;
                int changedFlags3 = RecomposeScopeImplKt.updateChangedFlags(9);
                Function0 onProvider = (Function0) this.third;
                Function0 onMissing = (Function0) this.fourth;
                HealthScreens.HydrationDayCard((DailyData) this.first, (Modifier) this.second, onProvider, onMissing, composer3, changedFlags3);
                return Unit.INSTANCE;
            // Kind 3 expects a different callback shape: obj is a PointerInputChange and obj2 a Float, not a
            // composer and an Integer.
            case CHART_KIND:
                final PointerInputChange change = (PointerInputChange) obj;
                ((Float) obj2).getClass();
                final float floatValue = PointerChanges.positionX(change);
                final PointerInputScope alignmentLine = (PointerInputScope) this.first;
                final MarginSpec layout = (MarginSpec) this.second;
                final List activeLabels = (List) this.fourth;
                final MutableIntState density = (MutableIntState) this.third;
                SampleTimeline.seekToNearestSample(alignmentLine, floatValue, layout, activeLabels, density);
                return Unit.INSTANCE;
            case CHART3_KIND:
                ((Integer) obj2).intValue();
                final Composer composer4 = (Composer) obj;
                int changedFlags4 = RecomposeScopeImplKt.updateChangedFlags(7);
                List items = (List) this.first;
                Function1 onSelect = (Function1) this.third;
                Modifier selected = (Modifier) this.fourth;
                DashboardComponents.EnumSelector(items, (Period2) this.second, onSelect, selected, composer4, changedFlags4);
                return Unit.INSTANCE;
            case STATS_KIND:
                ((Integer) obj2).intValue();
                final Composer composer5 = (Composer) obj;
                int changedFlags5 = RecomposeScopeImplKt.updateChangedFlags(3073);
                Function1 content = (Function1) this.third;
                Modifier config = (Modifier) this.fourth;
                SleepChartKt.labeledSection((List) this.second, (String) this.first, content, config, composer5, changedFlags5);
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                final Composer composer6 = (Composer) obj;
                int changedFlags6 = RecomposeScopeImplKt.updateChangedFlags(385);
                Function0 onSelect2 = (Function0) this.third;
                Function1 type = (Function1) this.fourth;
                HealthComposables.EntryList((List) this.second, (String) this.first, onSelect2, type, composer6, changedFlags6);
                return Unit.INSTANCE;
        }
    }

    /**
     * These constants sit below invoke but still work as case labels because they are compile-time
     * constants.
     */
    private static final int CHART_KIND = 3;
    private static final int CHART3_KIND = 4;
    private static final int STATS_KIND = 5;
    private static final int SLEEP_KIND = 1;
    private static final int BODY_KIND = 2;
    /**
     * Density goes into third and labels into fourth, matching the reads in the kind 3 case.
     */
    public MultiKindLambda(PointerInputScope alignmentLine, MarginSpec layout, List activeLabels, MutableIntState density) {
        this.kind = CHART_KIND;
        this.first = alignmentLine;
        this.second = layout;
        this.fourth = activeLabels;
        this.third = density;
    }

    /**
     * The list goes into second and the string into first, as kinds 5 and the default read them.
     */
    public MultiKindLambda(List list, String str, Function tag, Object obj, int i, int i2) {
        this.kind = i2;
        this.second = list;
        this.first = str;
        this.third = tag;
        this.fourth = obj;
    }

    /**
     * The last two slots are swapped: obj3 goes to fourth and obj4 to third.
     */
    public MultiKindLambda(Object obj, Object obj2, Object obj3, Object obj4, int i, int i2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
        this.fourth = obj3;
        this.third = obj4;
    }
}
