package app.health.data

import java.time.LocalDate

class ActiveMinutesQuery(
    private val repository: HealthConnectRepository,
    private val dataSource: DeviceSource,
    private val origin: String?,
    private val date: LocalDate,
) {
    /**
     * Minutes come from readExerciseMinutesValue for [date]; 0 is passed as the empty result.
     */
    suspend operator fun invoke(): Int = repository.refineValue(
        "activeMinutes",
        dataSource,
        origin,
        emptyResult = 0,
        false,
    ) { sources ->
        repository.readExerciseMinutesValue(date, sources)
    }
}
