package app.sync

import app.data.history.HistorySnapshot
import app.diagnostics.EmptyResult
import app.health.data.MetricType
import app.health.data.ResolvedSource
import app.health.data.WeightWindowResult
import health.DailyData
import java.time.Instant

/**
 * The local-history row of one day read. A metric whose read failed or gave no result is left
 * empty (null) rather than stored as 0, so a later read can fill it. [readFailures] names the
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
    val sleep = current.sleep
    return HistorySnapshot(
        date = current.date,
        recordedAt = updatedAt,
        sourcePkg = source.packageName,
        originCount = source.candidates.size,
        steps = value(MetricType.STEPS) { current.steps },
        stepsUnfiltered = null,
        distanceMeters = value(MetricType.DISTANCE) { current.distanceMeters },
        calories = value(MetricType.CALORIES) { current.calories },
        activeCalories = value(MetricType.CALORIES) { current.activeCalories }.takeIf { "activeCalories" !in readFailures },
        activeMinutes = value(MetricType.ACTIVE_MINUTES) { current.activeMinutes },
        floors = value(MetricType.FLOORS) { current.floors },
        restingHr = value(MetricType.RESTING_HR) { current.heartRate.resting },
        hrvMs = value(MetricType.HRV) { current.hrv },
        sleepTotalMin = value(MetricType.SLEEP) { sleep.getTotalMinutes() },
        sleepDeepMin = value(MetricType.SLEEP) { sleep.stages.deep },
        sleepRemMin = value(MetricType.SLEEP) { sleep.stages.rem },
        sleepLightMin = value(MetricType.SLEEP) { sleep.stages.light },
        sleepAwakeMin = value(MetricType.SLEEP) { sleep.stages.awake },
        sleepNapMin = value(MetricType.SLEEP) { sleep.naps.sumOf { it.getDurationMinutes() } },
        hydrationMl = value(MetricType.HYDRATION) { current.hydration.volumeMl },
        weightKg = value(MetricType.WEIGHT) { weightWindow?.exactDayKg ?: current.weight }?.takeIf { it > 0f },
        breathingRate = value(MetricType.BREATHING) { current.breathingRate },
        basalCalories = value(MetricType.CALORIES) { current.basalCalories },
    )
}
