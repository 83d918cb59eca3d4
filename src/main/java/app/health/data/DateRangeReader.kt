package app.health.data

import java.time.LocalDate

/**
 * DateRangeReader — reads the workouts for [date] with the given permission set.
 */
class DateRangeReader(
    private val repository: HealthRepository,
    private val date: LocalDate,
) {
    /**
     * This calls readWorkouts directly, without the readIfPermitted gate that WorkoutsLoader uses.
     */
    suspend operator fun invoke(metric: Set<String>): Any? =
        repository.readWorkouts(date, metric)
}
