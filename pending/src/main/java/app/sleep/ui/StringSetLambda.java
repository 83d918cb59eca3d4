package app.sleep.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.health.data.WeightChart;
import app.health.ui.DashboardComponents;

public final class StringSetLambda implements Function2 {
    public final int kind;
    public final Object source;
    public final long timestamp;
    public final Object label;
    public final Object tag;

    /**
     * kind comes from i2. Use 0 or 1 here, because kind 2 or higher would cast the chart to
     * String.
     */
    public StringSetLambda(WeightChart weightChart, Modifier content, long j, Function1 onSelect, int i, int i2) {
        this.kind = i2;
        this.source = weightChart;
        this.label = content;
        this.timestamp = j;
        this.tag = onSelect;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        // Kinds 0 and 1 make the same WeighInChart call; only kind 2 renders something different.
        switch (this.kind) {
            case 0:
                ((Integer) obj2).intValue();
                final Composer composer = (Composer) obj;
                final int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                ChartUtils.WeighInChart((WeightChart) this.source, (Modifier) this.label, this.timestamp, (Function1) this.tag, composer, changedFlags);
                return Unit.INSTANCE;
            case 1:
                ((Integer) obj2).intValue();
                final Composer composer2 = (Composer) obj;
                final int changedFlags2 = RecomposeScopeImplKt.updateChangedFlags(1);
                ChartUtils.WeighInChart((WeightChart) this.source, (Modifier) this.label, this.timestamp, (Function1) this.tag, composer2, changedFlags2);
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                final Composer composer3 = (Composer) obj;
                final int changedFlags3 = RecomposeScopeImplKt.updateChangedFlags(433);
                DashboardComponents.ColoredMetric((String) this.source, (String) this.label, (String) this.tag, this.timestamp, composer3, changedFlags3);
                return Unit.INSTANCE;
        }
    }

    /**
     * This constructor fixes kind 2, so source, label and tag are all Strings, and timestamp goes
     * to ColoredMetric.
     */
    public StringSetLambda(String str, String str2, String str3, long j, int i) {
        this.kind = 2;
        this.source = str;
        this.label = str2;
        this.tag = str3;
        this.timestamp = j;
    }
}
