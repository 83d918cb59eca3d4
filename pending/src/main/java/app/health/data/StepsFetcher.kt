package app.health.data

import androidx.health.connect.client.records.Record
import java.time.LocalDate
import kotlin.reflect.KClass

internal class StepsFetcher(
    private val repository: HealthRepository,
    private val date: LocalDate,
    private val types: Set<KClass<out Record>>,
) {
    /**
     * The loader is built here, but its load runs only when readIfPermitted invokes the reference.
     */
    suspend fun fetch(): DailySummary? =
        DailySummaryReader.readIfPermitted(
            repository = repository,
            relevantTypes = types,
            dataType = DataType.STEPS,
            ratePerHourVitalKey = "steps",
            loadLatest = DailyRecordLoader(repository, date)::load,
        )
}
