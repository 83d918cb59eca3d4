/*
 * Wraps one hydration read for a fixed date and record types, so the read can be handed around as
 * a suspend function reference.
 */
package app.health.data

import androidx.health.connect.client.records.Record
import java.time.LocalDate
import kotlin.reflect.KClass

internal class IntervalMetricsLoader(
    private val repository: HealthRepository,
    private val date: LocalDate,
    private val types: Set<KClass<out Record>>,
    private val ratePerHourVitalKey: Int,
) {
    /**
     * Forwards the three stored values unchanged, and any exception from readHydration reaches the
     * caller.
     */
    suspend fun load(): DailyRecordResult =
        repository.readHydration(date, types, ratePerHourVitalKey)
}
