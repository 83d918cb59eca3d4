package app.health.data

import java.time.LocalDate

/** Reads the heart rate variability for [day] through [DailySummaryReader.readIfPermitted]. */
class HrvRead(val repository: HealthRepository, val day: LocalDate, val dataTypes: Set<DataType>) {
    suspend operator fun invoke(): Any? {
        val metric = DataType.HRV
        // The read runs inside readIfPermitted, with DataType.HRV and the "hrv" key.
        return DailySummaryReader.readIfPermitted<Any>(repository, dataTypes, metric, "hrv") {
            repository.readHeartRateVariability(day)
        }
    }
}
