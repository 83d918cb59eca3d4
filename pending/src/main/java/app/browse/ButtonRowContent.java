/*
 * Restart block for two prompt composables. When called with a Composer, variant 0 calls
 * HealthScreens.UpdateHealthConnectPrompt and any other variant calls HealthScreens.InstallPrompt.
 * Both get the same confirm and dismiss handlers, modifier and saved change flags, and the block
 * always returns Unit.
 */
package app.browse;

import app.health.ui.HealthScreens;
import app.ui.modifier.ModifierCompanion;
import base.Unit;
import functions.ActionHandler;
import functions.ComposeLambda2;
import runtime.Composer;
import runtime.Updater;

public final class ButtonRowContent implements ComposeLambda2 {
    public final int variant;
    public final ModifierCompanion $modifier;
    public final ActionHandler $onConfirm;
    public final int $$changed;
    public final ActionHandler $onDismiss;

    /**
     * i4 is the caller's change flags and i5 picks the variant, so the argument order differs from
     * the field order.
     */
    public ButtonRowContent(ActionHandler onConfirm, ActionHandler onDismiss, ModifierCompanion modifier, int i4, int i5) {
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
                    // Setting the lowest bit of the saved flags marks the call as forced, so the
                    // restarted prompt recomposes instead of skipping with equal arguments.
                    int changed = Updater.updateChangedFlags(this.$$changed | 1);
                    HealthScreens.UpdateHealthConnectPrompt(this.$onConfirm, this.$onDismiss, this.$modifier, composer, changed);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int changed = Updater.updateChangedFlags(this.$$changed | 1);
                    HealthScreens.InstallPrompt(this.$onConfirm, this.$onDismiss, this.$modifier, composer, changed);
                    return Unit.INSTANCE;
                }
        }
    }
}
