package app.sleep.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.diagnostics.WeightLoadState;
import androidx.compose.ui.Modifier;
import app.util.AppUtils;
import theme.AppColors;

/**
 * One class serves two composables. kind records which constructor ran and decides how the shared
 * Object fields are cast back.
 */
public final class SelectionLambda implements Function2 {
    public final int kind;
    public final String title;
    public final long id;
    public final Object payload;
    public final Object onSelect;
    public final Modifier icon;
    public final Function onAction;

    /**
     * Kind 0: payload holds a String, onSelect an AppColors and onAction a Function1,
     * matching the casts for NumberField.
     */
    public SelectionLambda(String title, String payload, long id, AppColors onSelect, Modifier icon, Function1 onAction, int flags) {
        this.kind = 0;
        this.title = title;
        this.payload = payload;
        this.id = id;
        this.onSelect = onSelect;
        this.icon = icon;
        this.onAction = onAction;
    }

    /**
     * Kind 1: payload holds a WeightLoadState and both handlers are ActionHandlers, as
     * PermissionPrompt expects.
     */
    public SelectionLambda(WeightLoadState payload, String title, long id, Modifier icon, Function0 onSelect, Function0 onAction, int flags) {
        this.kind = 1;
        this.payload = payload;
        this.title = title;
        this.id = id;
        this.icon = icon;
        this.onSelect = onSelect;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        switch (this.kind) {
            case 0:
                BloodPressureComposables.NumberField(this.title, (String) this.payload, this.id, (AppColors) this.onSelect, this.icon, (Function1) this.onAction, composer, RecomposeScopeImplKt.updateChangedFlags(7));
                break;
            // Any kind other than 0 lands here. Only the two constructors set kind, so it is
            // always 1 in this branch.
            default:
                AppUtils.PermissionPrompt((WeightLoadState) this.payload, this.title, this.id, this.icon, (Function0) this.onSelect, (Function0) this.onAction, composer, RecomposeScopeImplKt.updateChangedFlags(49));
                break;
        }
        return Unit.INSTANCE;
    }
}
