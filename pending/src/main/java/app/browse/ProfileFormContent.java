/*
 * Replays HealthScreens.PermissionCard with the twelve display arguments captured at construction:
 * icon resource, accent colour, five texts, modifier and three action handlers. It also keeps the
 * two change-flag words and the defaults mask from the first call, so the restart gives
 * PermissionCard the same record of which arguments were changed or left at their defaults. The
 * second invoke argument is not read.
 */
package app.browse;

import app.health.ui.HealthScreens;
import app.ui.modifier.Modifier;
import base.Unit;
import functions.ActionHandler;
import functions.ComposeLambda2;
import runtime.Composer;
import runtime.Updater;

public final class ProfileFormContent implements ComposeLambda2 {
    public final String $description;
    public final String $subtitle;
    public final Modifier $modifier;
    public final ActionHandler $onDetails;
    public final ActionHandler $onGrant;
    public final int $$changed;
    public final String $actionText;
    public final long $accentColor;
    public final int $iconRes;
    public final ActionHandler $onRequest;
    public final String $title;
    public final int $$default;
    public final int $$changed1;
    public final String $grantedText;
    public final String $deniedText;

    /**
     * i14 and i15 are the first and second change-flag words and i16 is the defaults mask. invoke
     * forwards them in that order, so swapping them would mislabel which arguments changed.
     */
    public ProfileFormContent(int iconRes, long accentColor, String title, String subtitle, String description, ActionHandler onGrant, Modifier modifier, String grantedText, String deniedText, ActionHandler onRequest, String actionText, ActionHandler onDetails, int i14, int i15, int i16) {
        this.$iconRes = iconRes;
        this.$accentColor = accentColor;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$description = description;
        this.$onGrant = onGrant;
        this.$modifier = modifier;
        this.$grantedText = grantedText;
        this.$deniedText = deniedText;
        this.$onRequest = onRequest;
        this.$actionText = actionText;
        this.$onDetails = onDetails;
        this.$$changed = i14;
        this.$$changed1 = i15;
        this.$$default = i16;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        // Only the first flags word gets its lowest bit set, which marks the call as forced. The
        // second word goes through the update step without that bit.
        int i = Updater.updateChangedFlags(this.$$changed | 1);
        int i1 = Updater.updateChangedFlags(this.$$changed1);
        // $$default is passed unchanged, so any argument that was left at its default on the first
        // call is defaulted again.
        HealthScreens.PermissionCard(this.$iconRes, this.$accentColor, this.$title, this.$subtitle, this.$description, this.$onGrant, this.$modifier, this.$grantedText, this.$deniedText, this.$onRequest, this.$actionText, this.$onDetails, composer, i, i1, this.$$default);
        return Unit.INSTANCE;
    }
}
