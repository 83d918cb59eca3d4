/*
 * Runs one workout read: it resolves sources from startFilter, then passes them to the
 * repository's readRecords under the "workouts" key with endFilter, tag, dataOrigins and a
 * DateRangeReader built for date.
 */
package app.health.data

import app.diagnostics.DeviceSource
import java.time.LocalDate

/** Sends a Health Connect workout read request for a date range. */
private class WorkoutReadCoroutine(
    private val repository: HealthRepository,
    private val startFilter: DeviceSource?,
    private val endFilter: DeviceSource?,
    private val tag: String,
    private val dataOrigins: Set<String>,
    private val date: LocalDate,
) {

    suspend fun read(): List<WorkoutEntry> {
        // Sources are resolved first because readRecords takes them as its second argument.
        val sources = repository.sourcesOf(startFilter)
        return repository.readRecords(
            "workouts",
            sources,
            endFilter,
            tag,
            emptyList(),
            dataOrigins,
            DateRangeReader(null, repository, date),
        )
    }
}
