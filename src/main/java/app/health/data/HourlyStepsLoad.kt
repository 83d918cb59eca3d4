/*
 * Loads one day's hourly steps: it resolves origins for source through the repository, then passes
 * them with the other settings and a 24-hour zero list to repository.refineBySelection under
 * "hourlySteps", with a block that reads the day.
 */
package app.health.data

import app.diagnostics.DeviceSource
import java.time.LocalDate

/**
 * Hourly steps read for [day], with 24 zeroed hours passed along as the default value.
 */
class HourlyStepsLoad(
    private val repository: HealthRepository,
    private val source: DeviceSource<Sourced<*>?>,
    private val sourceFilter: DeviceSource<List<Int>>,
    private val metric: String,
    private val dataTypes: Set<String>,
    private val day: LocalDate,
) {
    suspend operator fun invoke(): Any? {
        val origins = repository.sourcesOf(source)
        // One zero per hour, so 24 entries, passed as the default value.
        val dayTotal: List<Int> = MutableList(24) { 0 }

        return repository.refineBySelection(
            "hourlySteps",
            origins,
            sourceFilter,
            metric,
            dayTotal,
            dataTypes,
        ) {
            repository.readHourlySteps(day, null)
        }
    }
}
