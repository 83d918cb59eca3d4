package app.browse;

import androidx.compose.runtime.RecomposeScopeImplKt;
import app.health.ui.HealthScreens;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

/**
 * Re-invokes PermissionCard with every captured argument, in the constructor's order.
 */
public final class ProfileFormContent implements Function2 {
    public final String $description;
    public final String $subtitle;
    public final Modifier $modifier;
    public final Function0 $onDetails;
    public final Function0 $onGrant;
    public final int $$changed;
    public final String $actionText;
    public final long $accentColor;
    public final int $iconRes;
    public final Function0 $onRequest;
    public final String $title;
    public final int $$default;
    public final int $$changed1;
    public final String $grantedText;
    public final String $deniedText;

    public ProfileFormContent(int iconRes, long accentColor, String title, String subtitle, String description, Function0 onGrant, Modifier modifier, String grantedText, String deniedText, Function0 onRequest, String actionText, Function0 onDetails, int i14, int i15, int i16) {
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
        // Only the first changed-flags word gets its lowest bit forced on. The second goes through
        // the same call unmodified, and the default mask is passed as is.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        int i1 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
        HealthScreens.PermissionCard(this.$iconRes, this.$accentColor, this.$title, this.$subtitle, this.$description, this.$onGrant, this.$modifier, this.$grantedText, this.$deniedText, this.$onRequest, this.$actionText, this.$onDetails, composer, i, i1, this.$$default);
        return Unit.INSTANCE;
    }
}
