package app.health.data

import java.time.LocalDate

/** Reads the repository's distance value for [date] with the granted types. */
internal suspend fun HealthRepository.GrantedTypesCheck(date: LocalDate, granted: Set<String>): Int? =
    readDistanceValue(date, granted)
