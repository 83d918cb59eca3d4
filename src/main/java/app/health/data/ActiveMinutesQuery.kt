/*
 * Produces the active minutes for one date as a device source, letting the repository refine the
 * sourced input and read exercise minutes from the sources it picks.
 */
package app.health.data

import app.diagnostics.DeviceSource
import java.time.LocalDate

class ActiveMinutesQuery(
    private val repository: HealthConnectRepository,
    private val dataSource: DeviceSource<Sourced<Int>>,
    private val origin: String?,
    private val date: LocalDate,
) {
    /**
     * The lambda receives the sources chosen by refineSourced and reads the exercise minutes for
     * date from them.
     */
    suspend operator fun invoke(): DeviceSource<Int?> = repository.refineSourced(
        "activeMinutes",
        dataSource,
        origin,
        0,
        false,
    ) { sources ->
        repository.readExerciseMinutesValue(date, sources)
    }
}
