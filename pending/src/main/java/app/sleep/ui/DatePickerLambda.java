/*
 * Captures the arguments of one of two composable calls and replays them on invoke. The LocalDate
 * constructor sets kind 0 for ComposeUtilBase.DateEntryDialog, and the ArrayList constructor sets
 * kind 1 for HealthComposables.StatsList. Both share the same six generic slots, so each branch
 * casts the slots back to the types its constructor stored.
 */
package app.sleep.ui;

import app.trends.TrendPeriod;
import app.health.ui.HealthComposables;
import app.ui.common.ComposeUtilBase;
import units.DisplayUnits;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Locale;

public final class DatePickerLambda implements Q2.e_2 {
    /**
     * Only 0 or 1 is ever assigned; invoke sends 0 to the date dialog and every other value to the
     * default StatsList branch.
     */
    public final int kind;
    public final Serializable start;
    public final Object end;
    public final Object value;
    public final Object onSelect;
    public final D2.c_2 content;
    public final Object state;
    public final int flags;

    /**
     * Here the trailing int becomes flags, which invoke ORs with 1 before R.d_2.Y.
     */
    public DatePickerLambda(ArrayList arrayList, TrendPeriod trendPeriod, DisplayUnits displayUnits, Locale locale,
                            Q2.c_2 composeLambda1, d0.o_2 modifier, int i) {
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
                final R.p_2 composer = (R.p_2) obj;
                // Kind 0 feeds R.d_2.Y a fixed 1 and hands the stored flags to DateEntryDialog as
                // a separate last argument.
                final int changedFlags = R.d_2.Y(1);
                // These casts succeed only because kind 0 comes solely from the LocalDate
                // constructor; a slot of another type would throw ClassCastException.
                ComposeUtilBase.DateEntryDialog((LocalDate) this.start, (LocalDate) this.end,
                        (Float) this.value, (Q2.a_2) this.onSelect,
                        (Q2.e_2) this.content, (Q2.e_2) this.state, composer, changedFlags,
                        this.flags);
                return D2.p_2.a;
            default:
                ((Integer) obj2).intValue();
                final R.p_2 composer2 = (R.p_2) obj;
                final int changedFlags2 = R.d_2.Y(this.flags | 1);
                HealthComposables.StatsList((ArrayList) this.start, (TrendPeriod) this.end,
                        (DisplayUnits) this.value,
                        (Locale) this.onSelect,
                        (Q2.c_2) this.content,
                        (d0.o_2) this.state,
                        composer2, changedFlags2);
                return D2.p_2.a;
        }
    }

    /**
     * Kind 0 stores i2, not i, as the flags later passed to DateEntryDialog.
     */
    public DatePickerLambda(LocalDate localDate, LocalDate localDate2, Float f, Q2.a_2 actionHandler,
                            Q2.e_2 composeLambda2, Q2.e_2 composeLambda22, int i, int i2) {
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
