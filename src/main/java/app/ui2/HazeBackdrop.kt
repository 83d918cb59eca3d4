package app.ui2

import androidx.compose.ui.Modifier
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.hazeSource

/**
 * Marks the content that the bars drawn over it blur (through [state]); with blur switched off
 * nothing is recorded and the bars fall back to their flat tint.
 */
fun Modifier.hazeBackdrop(state: HazeState, enabled: Boolean): Modifier =
    if (enabled) hazeSource(state) else this
