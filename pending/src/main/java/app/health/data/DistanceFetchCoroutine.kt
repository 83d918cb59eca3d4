package app.health.data

import app.device.DistanceDeviceSource
import java.time.LocalDate

/** Refines the "distance" metric for [monthStart] from [metric], with a fetcher reading [date]. */
internal suspend fun distanceFetchCoroutine(
    owner: HealthRepository,
    metric: DistanceDeviceSource,
    monthStart: String,
    date: LocalDate,
): Any? {
    val metricName = "distance"
    // The fetcher ignores monthStart and reads distance for date with the types refineValue passes
    // in.
    return owner.refineValue(
        metricName,
        metric,
        monthStart,
        0,
        false,
        { types -> owner.readDistance(date, types) },
    )
}
