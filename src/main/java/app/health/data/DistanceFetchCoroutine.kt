package app.health.data

import app.diagnostics.DeviceSource
import java.time.LocalDate

/** Refines the "distance" metric for [monthStart] from [metric], with a fetcher reading [date]. */
internal suspend fun distanceFetchCoroutine(
    owner: HealthRepository,
    metric: DeviceSource<Sourced<Int>>,
    monthStart: String,
    date: LocalDate,
): Any? {
    val metricName = "distance"
    // The fetcher ignores monthStart and reads distance for date with the types refineValue passes
    // in.
    return owner.refineSourced(
        metricName,
        metric,
        monthStart,
        0,
        false,
        { types -> owner.readDistanceValue(date, types) },
    )
}
