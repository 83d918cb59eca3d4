package app.sync

import app.data.history.HistorySnapshot
import app.diagnostics.EmptyResult
import app.health.data.MetricType
import app.health.data.ResolvedSource
import app.health.data.WeightWindowResult
import health.DailyData
import java.time.Instant

/**
 * The local-history row of one day read. A metric whose read failed or gave no result (no
 * record: no sleep session, no heart or water sample) is left empty (null) rather than stored
 * as 0, so a later read can fill it and the usual band counts only recorded days. [readFailures] names the
 * reads that share a type with another (e.g. "activeCalories" under CALORIES).
 */
fun toDailyRecord(
    current: DailyData,
    outcomes: Map<MetricType, *>,
    source: ResolvedSource,
    readFailures: Set<String>,
    updatedAt: Instant,
    weightWindow: WeightWindowResult?,
): HistorySnapshot {
    fun recorded(type: MetricType): Boolean = outcomes[type].let { it != null && it != EmptyResult }
    fun <T> value(type: MetricType, read: () -> T): T? = if (recorded(type)) read() else null
    // A measurement that no record gave reads as 0 in DailyData; the row keeps it empty.
    fun <T : Number> measured(type: MetricType, read: () -> T): T? = value(type, read)?.takeIf { it.toDouble() != 0.0 }
    val sleep = current.sleep
    val slept = sleep.getTotalMinutes() > 0 || sleep.naps.isNotEmpty()
    fun sleepValue(read: () -> Int): Int? = if (slept) value(MetricType.SLEEP, read) else null
    return HistorySnapshot(
        date = current.date,
        recordedAt = updatedAt,
        sourcePkg = source.packageName,
        originCount = source.candidates.size,
        steps = measured(MetricType.STEPS) { current.steps },
        stepsUnfiltered = null,
        distanceMeters = measured(MetricType.DISTANCE) { current.distanceMeters },
        calories = measured(MetricType.CALORIES) { current.calories },
        activeCalories = measured(MetricType.CALORIES) { current.activeCalories }.takeIf { "activeCalories" !in readFailures },
        activeMinutes = measured(MetricType.ACTIVE_MINUTES) { current.activeMinutes },
        floors = measured(MetricType.FLOORS) { current.floors },
        // The day read has no RESTING_HR outcome: the resting rate comes with the heart-rate read.
        restingHr = measured(MetricType.HEART_RATE) { current.heartRate.resting },
        hrvMs = measured(MetricType.HRV) { current.hrv },
        sleepTotalMin = sleepValue { sleep.getTotalMinutes() },
        sleepDeepMin = sleepValue { sleep.stages.deep },
        sleepRemMin = sleepValue { sleep.stages.rem },
        sleepLightMin = sleepValue { sleep.stages.light },
        sleepAwakeMin = sleepValue { sleep.stages.awake },
        sleepNapMin = sleepValue { sleep.naps.sumOf { it.getDurationMinutes() } },
        hydrationMl = measured(MetricType.HYDRATION) { current.hydration.volumeMl },
        weightKg = value(MetricType.WEIGHT) { weightWindow?.exactDayKg ?: current.weight }?.takeIf { it > 0f },
        breathingRate = measured(MetricType.BREATHING) { current.breathingRate },
        basalCalories = measured(MetricType.CALORIES) { current.basalCalories },
    )
}
