/*
 * Converts between DensityConverter's packed long and Offset, with the direction chosen by kind.
 * The companion exposes one shared instance per kind.
 */
package ui

import kotlin.jvm.internal.Lambda
import animation.Offset
import app.color.DensityConverter
import app.sleep.SleepUtils

// kind 0 unpacks a packed value into a vector, kind 1 packs a vector back
class PackedOffsetMapper(arity: Int, private val kind: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            val p = (value as DensityConverter).packed
            // Only a specified packed value is split into x and y; otherwise the shared
            // ScopeDefaults.unspecifiedValue is returned.
            if (SleepUtils.isSpecifiedSize(p))
                Offset(DensityConverter.unpackX(p), DensityConverter.unpackY(p))
            else ScopeDefaults.unspecifiedValue
        }
        1 -> {
            val o = value as Offset
            DensityConverter(SleepUtils.packT(o.x, o.y))
        }
        else -> Unit
    }

    companion object {
        @JvmField
        val ToOffsetMapper = PackedOffsetMapper(1, 0)

        @JvmField
        val ToRectMapper = PackedOffsetMapper(1, 1)

        /**
         * Kind 2 matches neither branch, so this mapper returns Unit for any input.
         */
        @JvmField
        val ToPackedMapper = PackedOffsetMapper(1, 2)
    }
}
