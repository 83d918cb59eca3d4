/*
 * Keeps the eleven values passed to its constructor. Each time it is invoked with a R.p_2 and an
 * int, it forwards them in constructor order to ComposeUtilBase.CalendarPager, followed by the
 * composer and a flag int. The flag comes from R.d_2.Y applied to a fixed constant, not from the
 * int argument, whose value is read and dropped, so every call passes the same flag.
 */
package app.sleep.ui;

import java.time.LocalDate;
import app.ui.theme.AppColors;
import app.ui.common.ComposeUtilBase;

// Recomposition lambda that calls ComposeUtilBase.CalendarPager again with the captured arguments.
public final class DateEntryContent implements Q2.e_2 {
    public final boolean state;
    public final Q2.c_2 usualBand;
    public final LocalDate yearRange;
    public final int type;
    public final long sharedPreferences;
    public final AppColors requestSource;
    public final float feature;
    public final Object preferences;
    public final int widthDp;
    public final Q2.f_2 values;
    public final Z.b_2 callback;

    public DateEntryContent(boolean state, Q2.c_2 composeLambda1, LocalDate localDate, int i, long j, AppColors appColors, float f, Object obj, int widthDp, Q2.f_2 composeLambda3, Z.b_2 callback, int mask) {
        this.state = state;
        this.usualBand = composeLambda1;
        this.yearRange = localDate;
        this.type = i;
        this.sharedPreferences = j;
        this.requestSource = appColors;
        this.feature = f;
        this.preferences = obj;
        this.widthDp = widthDp;
        this.values = composeLambda3;
        this.callback = callback;
    }

    @Override // Q2.e_2
    public final Object invoke(Object obj, Object obj2) {
        R.p_2 composer = (R.p_2) obj;
        ((Number) obj2).intValue();
        int updatedFlags = R.d_2.Y(102236161);
        boolean state = this.state;
        Q2.c_2 composeLambda1 = this.usualBand;
        LocalDate localDate = this.yearRange;
        int i = this.type;
        long j = this.sharedPreferences;
        AppColors appColors = this.requestSource;
        float f = this.feature;
        Object obj3 = this.preferences;
        // The order matters: the composer is the twelfth argument and the flag the thirteenth,
        // after the eleven captured values.
        ComposeUtilBase.CalendarPager(state, composeLambda1, localDate, i, j, appColors, f, obj3, this.widthDp, this.values, this.callback, composer, updatedFlags);
        return D2.p_2.a;
    }
}
