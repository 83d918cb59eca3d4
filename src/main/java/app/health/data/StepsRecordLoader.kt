/*
 * Refines an already-read step source for one device, with StepsSetHandler supplying a recount
 * when a package set is given.
 */
package app.health.data

import app.diagnostics.DeviceSource
import java.time.LocalDate

internal class StepsRecordLoader(
    private val repository: HealthRepository,
    private val source: DeviceSource<Sourced<Int>>,
    private val deviceId: String,
    private val date: LocalDate,
) {
    /**
     * The arguments are positional: "steps", the source, deviceId, 0 and false, followed by the
     * handler reference that refineSourced may call with a nullable package set.
     */
    suspend fun load(): DeviceSource<Int?> =
        repository.refineSourced(
            "steps",
            source,
            deviceId,
            0,
            false,
            StepsSetHandler(repository, date)::handle,
        )
}
