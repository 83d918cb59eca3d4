package app.health.data

import app.diagnostics.DeviceSource
import java.time.LocalDate

internal class StepsRecordLoader(
    private val repository: HealthRepository,
    private val source: DeviceSource,
    private val deviceId: String,
    private val date: LocalDate,
) {
    /**
     * Refines the steps value for this device; head units are excluded and each read goes through
     * StepsSetHandler.handle.
     */
    suspend fun load(): DailyRecordResult =
        repository.refineValue(
            vitalId = "steps",
            source = source,
            deviceId = deviceId,
            device = 0,
            allowHeadUnits = false,
            read = StepsSetHandler(repository, date)::handle,
        )
}
