/*
 * Defers one of three composable calls, each taking a String label and an ActionHandler. The
 * constructor stores the pair and a variant. When the composer later invokes the object, the
 * variant picks ActionBanner, SectionHeader or JumpToDateRow, and the stored pair is passed on
 * with flags from ComposeRuntime.updateChangedFlags.
 */
package app.ui;

import core.Unit;
import functions.ActionHandler;
import functions.ComposeLambda2;
import runtime.Composer;
import runtime.ComposeRuntime;
import app.health.ui.HealthScreens;
import app.sleep.SleepUtils;
import app.ui.common.ComposeUtilBase;

public final class ScopedActionLambda implements ComposeLambda2 {
    public final int variant;
    public final String label;
    public final ActionHandler action;

    /**
     * Only the second int chooses the branch; the first is not stored.
     */
    public ScopedActionLambda(int unusedDispatch, int variant, ActionHandler actionHandler, String str) {
        this.variant = variant;
        this.label = str;
        this.action = actionHandler;
    }

    @Override // functions.ComposeLambda2
    public final Object invoke(Object composerArg, Object changedArg) {
        String str = this.label;
        ActionHandler actionHandler = this.action;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Variant 2 and every value other than 0 and 1 run the same JumpToDateRow call with the
        // same flags, so they render alike.
        switch (this.variant) {
            case 0:
                int flags = ComposeRuntime.updateChangedFlags(1);
                SleepUtils.ActionBanner(str, actionHandler, composer, flags);
                return Unit.INSTANCE;
            case 1:
                int flags2 = ComposeRuntime.updateChangedFlags(1);
                ComposeUtilBase.SectionHeader(str, actionHandler, composer, flags2);
                return Unit.INSTANCE;
            case 2:
                int flags3 = ComposeRuntime.updateChangedFlags(7);
                HealthScreens.JumpToDateRow(str, actionHandler, composer, flags3);
                return Unit.INSTANCE;
            default:
                int flags4 = ComposeRuntime.updateChangedFlags(7);
                HealthScreens.JumpToDateRow(str, actionHandler, composer, flags4);
                return Unit.INSTANCE;
        }
    }
}
