/*
 * Adapts an Android ColorSpace.Rgb to ColorTransfer: kind 0 applies the space's OETF and any other
 * kind applies its EOTF.
 */
package app.color;

import android.graphics.ColorSpace;
import app.color2.ColorTransfer;

public final class RgbTransferFunction implements ColorTransfer {
    public final ColorSpace space;
    public final int kind;

    public RgbTransferFunction(ColorSpace rgb, int part) {
        this.kind = part;
        this.space = rgb;
    }

    @Override
    public final double applyTransfer(double e) {
        // The cast throws ClassCastException if space is not a ColorSpace.Rgb.
        switch (this.kind) {
            case 0:
                return ((ColorSpace.Rgb) this.space).getOetf().applyAsDouble(e);
            default:
                return ((ColorSpace.Rgb) this.space).getEotf().applyAsDouble(e);
        }
    }
}
