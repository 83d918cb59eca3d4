package app.health.data

import java.time.LocalDate

/** WorkoutsLoader — reads the workouts for [date] through [HealthRepository.readIfPermitted] under the active-minutes type. */
class WorkoutsLoader(
    private val repository: HealthRepository,
    private val date: LocalDate,
    private val metric: Set<String>,
) {
    /**
     * Workouts are read under the ACTIVE_MINUTES type, checked against metric, and the result may
     * be null.
     */
    suspend fun load(): Any? = repository.readIfPermitted(
        type = MetricType.ACTIVE_MINUTES,
        granted = metric,
        key = "workouts",
        block = { permissions -> repository.readWorkouts(date, permissions) },
    )
}
