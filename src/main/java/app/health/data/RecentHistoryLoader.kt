/*
 * Fetches the repository's weight summary for a fixed start date, passing 30 as its second
 * argument.
 */
package app.health.data

import java.time.LocalDate

class RecentHistoryLoader(
    private val repository: HealthRepository,
    private val startDate: LocalDate
) {
    suspend fun load() = repository.readWeightSummary(startDate, 30)
}
