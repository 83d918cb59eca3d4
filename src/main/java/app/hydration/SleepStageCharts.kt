/*
 * Draws sleep stages as a proportional segmented bar and a matching colour legend. Both read
 * minutes through stageGetters, and index i in stageGetters, stageNames and stageColors means the
 * same stage, so the three lists must keep the same order and length. Stages with zero minutes are
 * left out of both. Java callers see these functions on a class named SleepStageCharts.
 */
@file:JvmName("SleepStageCharts")

package app.hydration

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import theme.AppTypography as AppTextStyles
import app.ui.common.AppDimens as Corners
import theme.LocalAppColors
import app.ui.theme.Spacing
import health.SleepStages

// Compact horizontal sleep-stage bar.
@Composable
fun drawStageBars(stages: SleepStages, modifier: Modifier) {
    val colors = stageColors()
    val minutes = stageGetters.map { (it(stages)).toInt() }
    // withIndex keeps each stage's original slot, so colours still line up after zero stages are
    // filtered out.
    val visibleStages = minutes.withIndex().filter { it.value > 0 }
    // With no positive stage nothing is emitted, not even an empty Row.
    if (visibleStages.isEmpty()) return
    Row(
        modifier = modifier.fillMaxWidth().height(10.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        // Each segment's weight is its minutes, so with light 200, deep 60, REM 90 and awake 10,
        // light gets 200/360 of the width left after the 2dp gaps.
        visibleStages.forEach { (index, durationMinutes) ->
            Box(
                modifier = Modifier
                    .weight(durationMinutes.toFloat())
                    .fillMaxWidth()
                    .height(10.dp)
                    .clip(RoundedCornerShape(Corners.small))
                    .background(colors[index])
            )
        }
    }
}

@Composable
fun drawStageLegend(stages: SleepStages, modifier: Modifier) {
    val colors = stageColors()
    val theme = LocalAppColors.current
    val minutes = stageGetters.map { (it(stages)).toInt() }
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Skips zero stages like the bar does, but there is no early return, so an all-zero night
        // still emits an empty Row.
        minutes.forEachIndexed { index, durationMinutes ->
            if (durationMinutes > 0) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(Spacing.small),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .size(7.dp)
                            .clip(RoundedCornerShape(2.dp))
                            .background(colors[index])
                    )
                    Text(stageNames[index], color = theme.label, style = AppTextStyles.caption)
                }
            }
        }
    }
}

/**
 * This order fixes the stage index shared with stageNames and stageColors.
 */
private val stageGetters = listOf<(SleepStages) -> Int>(
    { it.light }, { it.deep }, { it.rem }, { it.awake })

private val stageNames = listOf("Light", "Deep", "REM", "Awake")

/**
 * Reads the sleep palette from the current theme, so it can only be called from composable code.
 */
@Composable
private fun stageColors(): List<Color> {
    val theme = LocalAppColors.current

    return listOf(
        theme.sleepLight,
        theme.sleepDeep,
        theme.sleepRem,
        theme.sleepAwake,
    )
}
