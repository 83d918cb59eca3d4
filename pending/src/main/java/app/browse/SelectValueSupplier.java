package app.browse;

import chart.MarginSpec;
import functions.ActionHandler;
import runtime.Updater;

public final class SelectValueSupplier implements ActionHandler {
    public final int variant;
    public final MarginSpec $spec;

    public SelectValueSupplier(MarginSpec spec, int i2) {
        this.variant = i2;
        this.$spec = spec;
    }

    /**
     * Variant 0 starts the int state from the spec's first value, and any other variant from its
     * second.
     */
    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return Updater.mutableIntStateOf(this.$spec.first);
            default:
                return Updater.mutableIntStateOf(this.$spec.second);
        }
    }
}
