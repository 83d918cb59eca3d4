package app.sleep.ui;

import app.browse.StatsComposables;

public final class PairLambda implements Q2.e_2 {
    public final int kind;
    public final String first;
    public final String second;
    public final d0.o_2 config;
    public final int flags;

    public PairLambda(String str, String str2, d0.o_2 modifier, int i, int i2) {
        this.kind = i2;
        this.first = str;
        this.second = str2;
        this.config = modifier;
        this.flags = i;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        int i = this.kind;
        ((Integer) obj2).intValue();
        final R.p_2 composer = (R.p_2) obj;
        // Kind 0 renders ValueWithLabel. Any other kind renders StatsComposables.LabeledValue with
        // the same arguments.
        switch (i) {
            case 0:
                // Both branches OR 1 into the stored flags.
                int changedFlags = R.d_2.Y(this.flags | 1);
                MonthlySummaryComponents.ValueWithLabel(this.first, this.second, this.config, composer, changedFlags);
                return D2.p_2.a;
            default:
                int changedFlags2 = R.d_2.Y(this.flags | 1);
                StatsComposables.LabeledValue(this.first, this.second, this.config, composer, changedFlags2);
                return D2.p_2.a;
        }
    }
}
