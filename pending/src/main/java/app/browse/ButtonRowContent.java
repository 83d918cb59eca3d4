package app.browse;

import androidx.compose.runtime.RecomposeScopeImplKt;
import app.health.ui.HealthScreens;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

/**
 * Variant 0 re-invokes UpdateHealthConnectPrompt and any other variant re-invokes InstallPrompt.
 * Both receive the same confirm action, dismiss action and modifier.
 */
public final class ButtonRowContent implements Function2 {
    public final int variant;
    public final Modifier.Companion $modifier;
    public final Function0 $onConfirm;
    public final int $$changed;
    public final Function0 $onDismiss;

    public ButtonRowContent(Function0 onConfirm, Function0 onDismiss, Modifier.Companion modifier, int i4, int i5) {
        this.variant = i5;
        this.$onConfirm = onConfirm;
        this.$onDismiss = onDismiss;
        this.$modifier = modifier;
        this.$$changed = i4;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        int variant = this.variant;
        Composer composer = (Composer) o;
        switch (variant) {
            case 0:
                {
                    // The lowest bit of the captured changed flags is forced on before they are
                    // passed on.
                    int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                    HealthScreens.UpdateHealthConnectPrompt(this.$onConfirm, this.$onDismiss, this.$modifier, composer, changed);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                    HealthScreens.InstallPrompt(this.$onConfirm, this.$onDismiss, this.$modifier, composer, changed);
                    return Unit.INSTANCE;
                }
        }
    }
}
