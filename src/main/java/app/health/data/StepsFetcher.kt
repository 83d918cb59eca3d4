/*
 * Reads the day's step summary through readIfPermitted, deferring the read to DailyRecordLoader.
 */
package app.health.data

import app.diagnostics.DeviceSource
import java.time.LocalDate

internal class StepsFetcher(
    private val repository: HealthRepository,
    private val date: LocalDate,
    private val types: Set<DataType>,
) {
    /**
     * DailyRecordLoader is built here, and its load runs only when readIfPermitted invokes the
     * reference.
     */
    suspend fun fetch(): DeviceSource<Sourced<Int>> =
        DailySummaryReader.readIfPermitted(
            repository,
            types,
            DataType.STEPS,
            "steps",
            DailyRecordLoader(repository, date)::load,
        )
}
