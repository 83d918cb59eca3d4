/*
 * A Density whose Sp and Dp conversions both go through the supplied FontScaleConverter.
 */
package ui.density

import androidx.compose.ui.unit.fontscaling.FontScaleConverter

data class DensityWithConverter(
    override val density: Float,
    override val fontScale: Float,
    val converter: FontScaleConverter,
) : Density {

    override fun Dp.toSp(): TextUnit {
        return TextUnit(converter.convertDpToSp(value), TextUnitType.Sp)
    }

    override fun TextUnit.toDp(): Dp {
        // Units other than Sp, such as Em, fail here with an IllegalStateException.
        check(type == TextUnitType.Sp) { "Only Sp can convert to Px" }
        return Dp(converter.convertSpToDp(value))
    }
}
