package app.health.data

import androidx.health.connect.client.records.Record
import java.time.LocalDate
import kotlin.reflect.KClass

internal class SleepDataFetcher(
    private val repository: HealthRepository,
    private val date: LocalDate,
    private val types: Set<KClass<out Record>>,
) {
    /**
     * Returns null whenever readIfPermitted does; loadLatest is a LatestDayRead object for the
     * same repository and date.
     */
    suspend fun fetch(): DailySummary? =
        DailySummaryReader.readIfPermitted(
            repository = repository,
            relevantTypes = types,
            dataType = DataType.SLEEP,
            ratePerHourVitalKey = "sleep",
            loadLatest = LatestDayRead(repository, date),
        )
}
