/*
 * Reads the day's sleep summary through readIfPermitted, which receives a LatestDayRead for the
 * date as its deferred loader.
 */
package app.health.data

import app.diagnostics.DeviceSource
import java.time.LocalDate

internal class SleepDataFetcher(
    private val repository: HealthRepository,
    private val date: LocalDate,
    private val types: Set<DataType>,
) {
    /**
     * The LatestDayRead instance is built now, but its invoke runs only if readIfPermitted calls
     * it.
     */
    suspend fun fetch(): DeviceSource<Any?> =
        DailySummaryReader.readIfPermitted(
            repository,
            types,
            DataType.SLEEP,
            "sleep",
            LatestDayRead(repository, date)::invoke,
        )
}
