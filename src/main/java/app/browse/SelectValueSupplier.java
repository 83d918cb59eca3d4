/*
 * Seeds a remembered int state from a MarginSpec: variant 0 starts it at spec.first and any other
 * variant at spec.second. The int is copied once when the supplier runs, so the state does not
 * follow the spec afterwards.
 */
package app.browse;

import androidx.compose.runtime.SnapshotIntStateKt;
import chart.MarginSpec;
import kotlin.jvm.functions.Function0;

public final class SelectValueSupplier implements Function0 {
    public final int variant;
    public final MarginSpec $spec;

    public SelectValueSupplier(MarginSpec spec, int i2) {
        this.variant = i2;
        this.$spec = spec;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return SnapshotIntStateKt.mutableIntStateOf(this.$spec.first);
            default:
                return SnapshotIntStateKt.mutableIntStateOf(this.$spec.second);
        }
    }
}
