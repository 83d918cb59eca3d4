/*
 * Reads one day's hourly steps by handing the read as a block to
 * DailySummaryReader.readIfPermitted, along with DataType.STEPS and the "hourlySteps" key.
 */
package app.health.data

import java.time.LocalDate

/** Reads the hourly steps for [day] through [DailySummaryReader.readIfPermitted]. */
class StepsRead(val repository: HealthRepository, val day: LocalDate, val dataTypes: Set<DataType>) {
    suspend operator fun invoke(): Any? {
        val metric = DataType.STEPS
        return DailySummaryReader.readIfPermitted<Any>(repository, dataTypes, metric, "hourlySteps") {
            repository.readHourlySteps(day, null)
        }
    }
}
