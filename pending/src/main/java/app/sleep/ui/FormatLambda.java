package app.sleep.ui;

import app.data.history.YearSummary;

import java.util.List;

public final class FormatLambda implements Q2.e_2 {
    public final List items;
    public final YearSummary config;
    public final String title;
    public final boolean dismissable;
    public final Q2.a_2 onConfirm;
    public final d0.o_2 modifier;
    public final Q2.c_2 onChange;
    public final Q2.c_2 onCancel;

    public FormatLambda(List list, YearSummary yearSummary, String str, boolean z, Q2.a_2 actionHandler, d0.o_2 modifier, Q2.c_2 content, Q2.c_2 onDismiss, int i) {
        this.items = list;
        this.config = yearSummary;
        this.title = str;
        this.dismissable = z;
        this.onConfirm = actionHandler;
        this.modifier = modifier;
        this.onChange = content;
        this.onCancel = onDismiss;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        final R.p_2 composer = (R.p_2) obj;
        // Flags are the fixed value 65. The fields pass to MonthSummaryCard in constructor order,
        // with content as onChange and onDismiss as onCancel.
        final int changedFlags = R.d_2.Y(65);
        MonthlySummaryComponents.MonthSummaryCard(this.items, this.config, this.title, this.dismissable, this.onConfirm, this.modifier, this.onChange, this.onCancel, composer, changedFlags);
        return D2.p_2.a;
    }
}
