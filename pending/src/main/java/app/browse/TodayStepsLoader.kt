/*
 * Loads today's step data from the repository and publishes it into the produceState holder it
 * receives.
 */
package app.browse

import androidx.compose.runtime.ProduceStateScope
import app.sync.HealthViewModel

internal class TodayStepsLoader(private val repository: HealthViewModel) {
    suspend operator fun invoke(holder: ProduceStateScope<Any?>) {
        holder.value = repository.loadTodaySteps()
    }
}
