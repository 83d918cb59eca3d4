/*
 * Reads one date's active calories through the repository's sourced refinement. It passes the
 * device source, the label and a lambda that reads the value for the sources chosen.
 */
package app.health.data

import app.diagnostics.DeviceSource
import java.time.LocalDate

class ActiveCaloriesSync(
    val repository: HealthRepository,
    val source: DeviceSource<Sourced<Int>>,
    val label: String,
    val date: LocalDate,
) {

    suspend fun activeCalories() =
        repository.refineSourced(
            "activeCalories",
            source,
            label,
            0,
            true,
            { sources -> repository.readActiveCaloriesValue(date, sources) },
        )
}
