package app.health.data

import java.time.LocalDate

/** Distance for [date], read through the shared daily-summary helper. */
internal suspend fun HealthRepository.DistanceAggregateFetch(date: LocalDate, granted: Set<MetricType>): Double? =
    DailySummaryReader.readIfPermitted(this, granted, MetricType.DISTANCE, "distance") {
        // Only the second element of the returned pair is used as the distance.
        this@DistanceAggregateFetch.ReadUnitLambda(date).second
    }
