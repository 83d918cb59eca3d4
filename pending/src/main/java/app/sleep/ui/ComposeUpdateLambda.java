package app.sleep.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.ui.common.ComposeUtilBase;
import theme.AppColors;

/**
 * Composable callback that renders a chip button from the arguments captured at construction;
 * every call forwards them unchanged to ChipButton.
 */
public final class ComposeUpdateLambda implements Function2 {
    public final String label;
    public final long durationMillis;
    public final AppColors colorScheme;
    public final boolean enabled;
    public final Function0 shape;
    public final int widthDp;
    public final int heightDp;

    public ComposeUpdateLambda(String label, long durationMillis, AppColors colorScheme, boolean enabled, Function0 shape, int widthDp, int heightDp) {
        this.label = label;
        this.durationMillis = durationMillis;
        this.colorScheme = colorScheme;
        this.enabled = enabled;
        this.shape = shape;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        // widthDp is OR-ed with 1 before updateChangedFlags, so the low bit of those flags is
        // always set; heightDp is passed as is as the last argument.
        ComposeUtilBase.ChipButton(this.label, this.durationMillis, this.colorScheme, this.enabled, this.shape, composer, RecomposeScopeImplKt.updateChangedFlags(this.widthDp | 1), this.heightDp);
        return Unit.INSTANCE;
    }
}
