/*
 * Builds one day's heart-rate chart in the system zone. It reads HeartRateRecords, keeps the
 * samples that fall inside the day, and turns each into seconds-of-day and whole bpm, sorted by
 * time. Those points are then grouped by hour into 24 HeartRateRange entries.
 */
package app.health.data

import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.time.TimeRangeFilter
import chart.DatedValue
import chart.EventsResponse
import health.HeartRateRange
import java.time.LocalDate
import java.time.ZoneId

class HourlyHeartRateLoader(
    private val date: LocalDate, private val repository: HealthRepository,
) {
    suspend fun load(): EventsResponse {
        val zone = ZoneId.systemDefault()
        val dayStart = date.atStartOfDay(zone).toInstant()
        val dayEnd = date.plusDays(1).atStartOfDay(zone).toInstant()
        // The earlier start takes in records that began before midnight; the sample filter below
        // drops anything outside the day.
        val range = TimeRangeFilter.between(
            dayStart.minus(DayDurationHolder.dayDuration),
            dayEnd,
        )
        val records = repository.readRecords(
            HeartRateRecord::class,
            range,
            emptySet(),
        )
        val points = records
            .flatMap { it.samples }
            .filter { !it.time.isBefore(dayStart) && it.time.isBefore(dayEnd) }
            .map { s ->
                val t = s.time.atZone(zone).toLocalTime().toSecondOfDay()
                DatedValue(t, s.beatsPerMinute.toInt())
            }
        val graph = points.sortedBy { it.seconds }

        // Bucket by local hour and compute average/min/max per hour.
        val hourly = graph
            .map { it.seconds / 3600 to it.value }
            .groupBy({ it.first }, { it.second })

        // Hours without samples get zeros. For example, samples 60 and 71 at 07:30 (27000 s, so
        // hour 7) give average 65, since 65.5 is truncated, with min 60 and max 71.
        val ranges = (0..23).map { hour ->
            val values = hourly[hour].orEmpty()
            if (values.isEmpty()) HeartRateRange(hour, 0, 0, 0)
            else HeartRateRange(
                hour, values.average().toInt(),
                values.min(), values.max(),
            )
        }
        return EventsResponse(ranges, graph)
    }
}
