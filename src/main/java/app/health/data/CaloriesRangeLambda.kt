package app.health.data

import androidx.health.connect.client.records.TotalCaloriesBurnedRecord
import java.time.LocalDateTime

// The end is clamped to now, but never earlier than one second after start.
internal suspend fun caloriesRangeLambda(r: HealthRepository, start: LocalDateTime, end: LocalDateTime, filter: Set<String>) =
    r.readAggregatedByDay("rangeCaloriesFiltered",
            setOf(TotalCaloriesBurnedRecord.ENERGY_TOTAL),
            start, end.coerceAtMost(LocalDateTime.now().coerceAtLeast(start.plusSeconds(1))), filter)
