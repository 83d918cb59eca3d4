package app.sleep.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import theme.AppColors;
import app.ui.common.ComposeUtilBase;
import app.health.ui.HealthComposables;

// Recomposition lambda for EndOfHistoryMessage (kind 0) or ProgressIndicator.
public final class ThemedContentHost implements Function2 {
    public final AppColors modifier;
    public final int type;

    public ThemedContentHost(AppColors appColors, int i, int kind) {
        this.type = kind;
        this.modifier = appColors;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        switch (this.type) {
            case 0:
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                ComposeUtilBase.EndOfHistoryMessage(this.modifier, composer, updatedFlags);
                return Unit.INSTANCE;
            default:
                int progressFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                HealthComposables.ProgressIndicator(this.modifier, composer, progressFlags);
                return Unit.INSTANCE;
        }
    }
}
