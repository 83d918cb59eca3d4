package app.health.data

import java.time.LocalDate

/** Reads the hourly steps for [day]. */
class DailyRead(val repository: HealthRepository, val day: LocalDate) {
    /**
     * Calls the repository directly, without DailySummaryReader.readIfPermitted.
     */
    suspend operator fun invoke(): Any? =
        repository.readHourlySteps(day, null)
}
