package app.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import runtime.ComposeBridge
import theme.AppColors

/**
 * Trailing content of the blood-pressure detail header: two short bars, systolic over diastolic,
 * each filled to where the latest reading sits on its chart axis ([systolicAxisFraction],
 * [diastolicAxisFraction], 0 to 1). Drawn in the blood-pressure colour for today and muted for a
 * past day. [kind] 1 is the only body.
 */
class BloodPressureContent(
    @JvmField val isToday: Boolean,
    @JvmField val colors: AppColors,
    @JvmField val systolicAxisFraction: MutableState<Float>,
    @JvmField val diastolicAxisFraction: MutableState<Float>,
    @JvmField val kind: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as Composer
        if (((o1 as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            ComposeBridge.call(composer) {
                val tint = if (isToday) colors.bloodPressure else colors.textMuted
                Column(Modifier.width(64.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    AxisBar(systolicAxisFraction.value, tint, colors.border)
                    AxisBar(diastolicAxisFraction.value, tint.copy(alpha = 0.6f), colors.border)
                }
            }
        }
        return Unit
    }
}

/** A 6 dp track in [track] colour, filled from the start to [fraction] of its width in [fill]. */
@Composable
private fun AxisBar(fraction: Float, fill: Color, track: Color) {
    val shape = RoundedCornerShape(50)
    Box(Modifier.fillMaxWidth().height(6.dp).background(track, shape)) {
        Box(Modifier.fillMaxWidth(fraction.coerceIn(0f, 1f)).fillMaxHeight().background(fill, shape))
    }
}
