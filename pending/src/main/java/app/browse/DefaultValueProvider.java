package app.browse;

import app.trends.TrendPeriod;
import calendar.pager.JumpState;
import calendar.pager.Period2;
import functions.ActionHandler;
import runtime.ComposerEmpty;
import runtime.Updater;
import settings.DisplayUnits;
import settings.UnitSystem;
import theme.DefaultAppColors;

// Supplies initial values for remembered state; the variant picks which one.
public final class DefaultValueProvider implements ActionHandler {
    public final int variant;

    public DefaultValueProvider(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke() {
        // Cases 0 to 11 return observable state, while 12 and above return plain values.
        switch (this.variant) {
            case 0:
                return Updater.mutableStateOf(null, ComposerEmpty.POLICY);
            case 1:
                return Updater.mutableStateOf("", ComposerEmpty.POLICY);
            case 2:
                return Updater.mutableStateOf(Period2.NIGHT, ComposerEmpty.POLICY);
            case 3:
                // The selection index starts at zero and is held in an int state.
                return Updater.mutableIntStateOf(0);
            case 4:
                return Updater.mutableStateOf(new JumpState(), ComposerEmpty.POLICY);
            case 5:
                return Updater.mutableStateOf(Boolean.FALSE, ComposerEmpty.POLICY);
            case 6:
                return Updater.mutableStateOf(Boolean.FALSE, ComposerEmpty.POLICY);
            case 7:
                return Updater.mutableStateOf(TrendPeriod.WEEK, ComposerEmpty.POLICY);
            case 8:
                return Updater.mutableStateOf(Boolean.FALSE, ComposerEmpty.POLICY);
            case 9:
                return Updater.mutableStateOf(Boolean.FALSE, ComposerEmpty.POLICY);
            case 10:
                return Updater.mutableStateOf(null, ComposerEmpty.POLICY);
            case 11:
                return Updater.mutableStateOf(null, ComposerEmpty.POLICY);
            // All three unit slots start as metric.
            case 12:
                {
                    UnitSystem system = UnitSystem.METRIC;
                    return new DisplayUnits(system, system, system);
                }
            // Every variant outside 0 to 12, including negative ones, yields the default colors.
            default:
                return DefaultAppColors.DEFAULT;
        }
    }
}
