/*
 * Chooses the bar background. It uses a Haze blur of the content tracked by the given HazeState
 * when blur is enabled and the device runs API 31 or later; otherwise it uses a flat tinted fill
 * in the given shape.
 */
package app.ui2

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.HazeStyle
import dev.chrisbanes.haze.HazeTint
import dev.chrisbanes.haze.hazeChild

val lightTint = Color(0xD90C0C14)
val darkTint = Color(0xF00A0A10)
val blurSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

fun Modifier.hazeEffect(
    state: HazeState,
    enabled: Boolean,
    shape: Shape,
): Modifier =
    if (enabled && blurSupported) {
        // Clips to the shape so the blur stays inside it, with a 16 dp blur radius and light
        // noise.
        clip(shape).hazeChild(state, HazeStyle(tint = HazeTint(lightTint), blurRadius = 16.dp, noiseFactor = 0.1f))
    } else {
        background(darkTint, shape)
    }
