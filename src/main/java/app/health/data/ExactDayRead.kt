package app.health.data

import java.time.LocalDate

/** Reads the heart rate variability for [day]. */
class ExactDayRead(val repository: HealthRepository, val day: LocalDate) {
    /**
     * Calls the repository directly, without DailySummaryReader.readIfPermitted.
     */
    suspend operator fun invoke(): Any? = repository.readHeartRateVariability(day)
}
