package app.sleep2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import health.SleepSegment
import health.SleepStage
import runtime.ComposeBridge

/**
 * The stage timeline in the shape compiled-form callers use: the composable's parameters (a null
 * modifier means the default), then the composer and one $changed int.
 */
object SleepStageChart {
    @JvmField
    val stages: List<SleepStage> = app.sleep2.stages

    @JvmField
    val stageLabels: List<String> = app.sleep2.stageLabels

    @JvmStatic
    fun timeline(
        lanes: List<SleepSegment>,
        annotations: List<String>,
        sleepMinutes: Int,
        description: String,
        modifier: Modifier?,
        composer: Composer,
        changed: Int,
    ) = ComposeBridge.call(composer) {
        app.sleep2.timeline(lanes, annotations, sleepMinutes, description, modifier ?: Modifier)
    }

    @JvmStatic
    fun unavailableNotice(modifier: Modifier?, composer: Composer, changed: Int) = ComposeBridge.call(composer) {
        app.sleep2.unavailableNotice(modifier ?: Modifier)
    }
}
