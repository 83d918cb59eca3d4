/*
 * Loads all step records from the repository and publishes them into the produceState holder it
 * receives.
 */
package app.browse

import androidx.compose.runtime.ProduceStateScope
import app.sync.HealthViewModel

internal class AllStepsLoader(private val repository: HealthViewModel) {
    suspend operator fun invoke(holder: ProduceStateScope<Any?>) {
        holder.value = repository.loadAllSteps()
    }
}
