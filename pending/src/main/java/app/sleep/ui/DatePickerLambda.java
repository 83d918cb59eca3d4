package app.sleep.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.trends.TrendPeriod;
import app.health.ui.HealthComposables;
import app.ui.common.ComposeUtilBase;
import units.DisplayUnits;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Slot types depend on kind. Kind 0 holds two LocalDates, a Float and callbacks; kind 1 holds a
 * list, period, units, locale, content and modifier.
 */
public final class DatePickerLambda implements Function2 {
    public final int kind;
    public final Serializable start;
    public final Object end;
    public final Object value;
    public final Object onSelect;
    public final Function content;
    public final Object state;
    public final int flags;

    public DatePickerLambda(ArrayList arrayList, TrendPeriod trendPeriod, DisplayUnits displayUnits, Locale locale,
                            Function1 composeLambda1, Modifier modifier, int i) {
        this.kind = 1;
        this.start = arrayList;
        this.end = trendPeriod;
        this.value = displayUnits;
        this.onSelect = locale;
        this.content = composeLambda1;
        this.state = modifier;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                ((Integer) obj2).intValue();
                final Composer composer = (Composer) obj;
                final int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                // Here flags go as a separate trailing argument, while updateChangedFlags receives a fixed 1.
                ComposeUtilBase.DateEntryDialog((LocalDate) this.start, (LocalDate) this.end,
                        (Float) this.value, (Function0) this.onSelect,
                        (Function2) this.content, (Function2) this.state, composer, changedFlags,
                        this.flags);
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                final Composer composer2 = (Composer) obj;
                // Kind 1 instead ORs 1 into flags and passes no trailing argument.
                final int changedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                HealthComposables.StatsList((ArrayList) this.start, (TrendPeriod) this.end,
                        (DisplayUnits) this.value,
                        (Locale) this.onSelect,
                        (Function1) this.content,
                        (Modifier) this.state,
                        composer2, changedFlags2);
                return Unit.INSTANCE;
        }
    }

    /**
     * This constructor fixes kind 0. flags comes from the last int, i2.
     */
    public DatePickerLambda(LocalDate localDate, LocalDate localDate2, Float f, Function0 actionHandler,
                            Function2 composeLambda2, Function2 composeLambda22, int i, int i2) {
        this.kind = 0;
        this.start = localDate;
        this.end = localDate2;
        this.value = f;
        this.onSelect = actionHandler;
        this.content = composeLambda2;
        this.state = composeLambda22;
        this.flags = i2;
    }
}
