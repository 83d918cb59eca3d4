package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import app.health.ui.HealthScreens;
import app.ui.common.LicensesScreenKt;
import app.ui.common.PrivacyPolicyScreenKt;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Re-invokes one composable with stored arguments, choosing it by variant.
 */
public final class ScopedActionLambda implements Function2 {
    public final int variant;
    public final String label;
    public final Function0 action;

    public ScopedActionLambda(int unusedDispatch, int variant, Function0 actionHandler, String str) {
        this.variant = variant;
        this.label = str;
        this.action = actionHandler;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        String str = this.label;
        Function0 actionHandler = this.action;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        switch (this.variant) {
            case 0:
                // Variants 0 and 1 pass flags derived from 1 rather than the caller's mask.
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                LicensesScreenKt.LicensesScreen(str, actionHandler, composer, flags);
                return Unit.INSTANCE;
            case 1:
                int flags2 = RecomposeScopeImplKt.updateChangedFlags(1);
                PrivacyPolicyScreenKt.PrivacyPolicyScreen(str, actionHandler, composer, flags2);
                return Unit.INSTANCE;
            case 2:
                // Variants 2 and above behave identically: JumpToDateRow with flags derived from
                // 7.
                int flags3 = RecomposeScopeImplKt.updateChangedFlags(7);
                HealthScreens.JumpToDateRow(str, actionHandler, composer, flags3);
                return Unit.INSTANCE;
            default:
                int flags4 = RecomposeScopeImplKt.updateChangedFlags(7);
                HealthScreens.JumpToDateRow(str, actionHandler, composer, flags4);
                return Unit.INSTANCE;
        }
    }
}
