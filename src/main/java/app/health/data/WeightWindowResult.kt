package app.health.data

import health.WeightReading
import java.time.LocalDate

/** Result of a weight window read: the exact day's weight, the latest reading, the window's weigh-ins
 *  and the day the window starts. */
data class WeightWindowResult(
    val exactDayKg: Float,
    val reading: WeightReading?,
    val windowWeighIns: Map<LocalDate, Float>,
    val windowStart: LocalDate,
)
