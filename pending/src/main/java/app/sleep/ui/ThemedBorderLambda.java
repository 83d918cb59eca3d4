/*
 * Captures the arguments of a ClickableSurface call and replays them with the supplied composer
 * each time it is invoked, so the surface can recompose independently.
 */
package app.sleep.ui;

import functions.ActionHandler;
import functions.ComposeLambda2;
import runtime.Composer;
import runtime.Updater;
import lang.Unit;
import app.store.FallbackContentSlot;
import app.ui.modifier.Modifier;

public final class ThemedBorderLambda implements ComposeLambda2 {
    public final FallbackContentSlot borderColor;
    public final int cornerRadius;
    public final ActionHandler onClick;
    public final int padding;
    public final Modifier strokeStyle;
    public final float strokeWidth;

    public ThemedBorderLambda(Modifier strokeStyle, ActionHandler onClick, float strokeWidth, FallbackContentSlot borderColor, int cornerRadius, int padding) {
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
        // cornerRadius with its low bit set becomes the changed flags, and padding is passed last
        // unchanged; a cornerRadius of 0 yields 1 before the update.
        SurfaceComposables.ClickableSurface(this.strokeStyle, this.onClick, this.strokeWidth, this.borderColor, composer, Updater.updateChangedFlags(this.cornerRadius | 1), this.padding);
        return Unit.INSTANCE;
    }
}
