/*
 * Converts between sp and dp font sizes by interpolating over two paired lookup tables, working in
 * either direction by swapping which array serves as the input.
 */
package fontscale

import interpolation.TableInterpolator

class FontScaleConverter : EventsState {

    @JvmField val fromSpValues: FloatArray
    @JvmField val toDpValues: FloatArray

    constructor(
        fromSpValues: FloatArray,
        toDpValues: FloatArray,
    ) {
        // Both tables must be non-empty and of equal length, because index i of one pairs with
        // index i of the other. The arrays are stored without copying, so later writes by the
        // caller change the mapping.
        if (fromSpValues.size != toDpValues.size || fromSpValues.size == 0) {
            throw IllegalArgumentException("Array lengths must match and be nonzero")
        }
        this.fromSpValues = fromSpValues
        this.toDpValues = toDpValues
    }

    override fun spToDp(sp: Float): Float {
        return TableInterpolator.interpolate(sp, fromSpValues, toDpValues)
    }

    override fun dpToSp(dp: Float): Float {
        return TableInterpolator.interpolate(dp, toDpValues, fromSpValues)
    }

    /**
     * Compares table contents rather than array identity, which matches hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null) {
            return false
        }
        if (other !is FontScaleConverter) {
            return false
        }

        val converter = other
        return fromSpValues.contentEquals(converter.fromSpValues) &&
            toDpValues.contentEquals(converter.toDpValues)
    }

    override fun hashCode(): Int {
        return (31 * fromSpValues.contentHashCode()) + toDpValues.contentHashCode()
    }

    override fun toString(): String {
        return "FontScaleConverter{fromSpValues=${fromSpValues.contentToString()}, toDpValues=${toDpValues.contentToString()}}"
    }
}
