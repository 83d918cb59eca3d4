package app.health.data

import java.time.LocalDate

/** Reads the sleep for [day]. */
class LatestDayRead(val repository: HealthRepository, val day: LocalDate) {
    suspend operator fun invoke(): Any? {
        // Calls the repository directly, without DailySummaryReader.readIfPermitted.
        return repository.readSleep(day, true)
    }
}
