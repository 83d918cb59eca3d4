/*
 * Holds one night's sleep, with stage totals, optional naps, segments and heart-rate samples.
 */
package health

import app.health.model.HeartRatePoint
import java.time.LocalTime

data class SleepData(
    private val totalMinutes: Int,
    val stages: SleepStages,
    val bedtime: LocalTime,
    val wakeTime: LocalTime,
    val naps: List<NapSession> = emptyList(),
    val segments: List<SleepSegment> = emptyList(),
    val hrSamples: List<HeartRatePoint> = emptyList(),
    val inBedMinutes: Int = 0
) {
    /**
     * This is true when the four stage counts sum above zero, and all zero means there is no stage
     * breakdown.
     */
    fun hasStageData(): Boolean = this.stages.deep + this.stages.light + this.stages.rem + this.stages.awake > 0

    fun getTotalMinutes(): Int = this.totalMinutes

    /**
     * Adds every nap duration to `totalMinutes` without using `inBedMinutes`, so no naps yields
     * `totalMinutes`.
     */
    fun getInBedMinutesWithNaps(): Int = this.totalMinutes + this.naps.sumOf { it.getDurationMinutes() }
}
