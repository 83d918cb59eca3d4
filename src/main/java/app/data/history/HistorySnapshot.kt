/*
 * Snapshot of one day's health metrics, with the time it was recorded and an optional source
 * package. Every metric is nullable, so a missing value stays distinct from zero. The secondary
 * constructor passes all 23 primary parameters by position, putting null in the slots it does not
 * take, so its argument order must line up exactly with the primary list.
 */
package app.data.history

import java.time.Instant
import java.time.LocalDate

data class HistorySnapshot(
    @JvmField val date: LocalDate,
    val recordedAt: Instant,
    val sourcePkg: String?,
    val originCount: Int?,
    val steps: Int?,
    val stepsUnfiltered: Int?,
    val distanceMeters: Int?,
    val calories: Int?,
    val activeCalories: Int?,
    val activeMinutes: Int?,
    val floors: Int?,
    val restingHr: Int?,
    val hrvMs: Int?,
    val sleepTotalMin: Int?,
    val sleepDeepMin: Int?,
    val sleepRemMin: Int?,
    val sleepLightMin: Int?,
    val sleepAwakeMin: Int?,
    val sleepNapMin: Int?,
    val hydrationMl: Int?,
    val weightKg: Float?,
    val breathingRate: Float?,
    val basalCalories: Int?,
) {
    // Leaves origin count, unfiltered steps, active and basal calories and light/awake sleep empty
    constructor(
        date: LocalDate,
        recordedAt: Instant,
        sourcePkg: String?,
        steps: Int?,
        distanceMeters: Int?,
        calories: Int?,
        activeMinutes: Int?,
        floors: Int?,
        restingHr: Int?,
        hrvMs: Int?,
        sleepTotalMin: Int?,
        sleepDeepMin: Int?,
        sleepRemMin: Int?,
        sleepNapMin: Int?,
        hydrationMl: Int?,
        weightKg: Float?,
        breathingRate: Float?,
    ) : this(
        date, recordedAt, sourcePkg, null, steps, null, distanceMeters, calories,
        null, activeMinutes, floors, restingHr, hrvMs, sleepTotalMin, sleepDeepMin,
        sleepRemMin, null, null, sleepNapMin, hydrationMl, weightKg, breathingRate,
        null
    )
}
