package app.sleep.ui;

import app.health.data.WeightChart;
import app.health.ui.DashboardComponents;

/**
 * Replays either a ChartUtils.WeighInChart call or a DashboardComponents.ColoredMetric call from
 * three object slots and one long, chosen by kind. The WeightChart constructor takes its kind from
 * the caller, while the String constructor fixes kind 2. The slot types each branch expects
 * therefore follow from which constructor ran.
 */
public final class StringSetLambda implements Q2.e_2 {
    /**
     * Kinds 0 and 1 run the same WeighInChart call, so either value renders alike; anything else
     * reaches ColoredMetric.
     */
    public final int kind;
    public final Object source;
    public final long timestamp;
    public final Object label;
    public final Object tag;

    /**
     * The int i is not kept; both WeighInChart branches pass a fixed 1 to R.d_2.Y.
     */
    public StringSetLambda(WeightChart weightChart, d0.l_2 content, long j, Q2.c_2 onSelect, int i, int i2) {
        this.kind = i2;
        this.source = weightChart;
        this.label = content;
        this.timestamp = j;
        this.tag = onSelect;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        switch (this.kind) {
            case 0:
                ((Integer) obj2).intValue();
                final R.p_2 composer = (R.p_2) obj;
                final int changedFlags = R.d_2.Y(1);
                ChartUtils.WeighInChart((WeightChart) this.source, (d0.l_2) this.label, this.timestamp, (Q2.c_2) this.tag, composer, changedFlags);
                return D2.p_2.a;
            case 1:
                ((Integer) obj2).intValue();
                final R.p_2 composer2 = (R.p_2) obj;
                final int changedFlags2 = R.d_2.Y(1);
                ChartUtils.WeighInChart((WeightChart) this.source, (d0.l_2) this.label, this.timestamp, (Q2.c_2) this.tag, composer2, changedFlags2);
                return D2.p_2.a;
            default:
                ((Integer) obj2).intValue();
                final R.p_2 composer3 = (R.p_2) obj;
                final int changedFlags3 = R.d_2.Y(433);
                DashboardComponents.ColoredMetric((String) this.source, (String) this.label, (String) this.tag, this.timestamp, composer3, changedFlags3);
                return D2.p_2.a;
        }
    }

    /**
     * Kind 2: the long goes to ColoredMetric after the three strings, with a fixed 433 for
     * R.d_2.Y.
     */
    public StringSetLambda(String str, String str2, String str3, long j, int i) {
        this.kind = 2;
        this.source = str;
        this.label = str2;
        this.tag = str3;
        this.timestamp = j;
    }
}
