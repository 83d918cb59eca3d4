package app.sleep.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.ui.Modifier;

/**
 * Composable callback that renders a clickable surface from the captured modifier, click handler,
 * stroke width and color slot.
 */
public final class ThemedBorderLambda implements Function2 {
    public final ComposableLambda borderColor;
    public final int cornerRadius;
    public final Function0 onClick;
    public final int padding;
    public final Modifier strokeStyle;
    public final float strokeWidth;

    public ThemedBorderLambda(Modifier strokeStyle, Function0 onClick, float strokeWidth, ComposableLambda borderColor, int cornerRadius, int padding) {
        this.strokeStyle = strokeStyle;
        this.onClick = onClick;
        this.strokeWidth = strokeWidth;
        this.borderColor = borderColor;
        this.cornerRadius = cornerRadius;
        this.padding = padding;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        // cornerRadius is OR-ed with 1 before updateChangedFlags, so the low bit is always set;
        // padding is passed unchanged as the last argument.
        SurfaceComposables.ClickableSurface(this.strokeStyle, this.onClick, this.strokeWidth, this.borderColor, composer, RecomposeScopeImplKt.updateChangedFlags(this.cornerRadius | 1), this.padding);
        return Unit.INSTANCE;
    }
}
