/*
 * Implements many small Function1 lambdas in one class, choosing the body by the integer kind
 * fixed at construction. Callers such as mapNotNull pass an instance wherever an (Any?) -> Any? is
 * expected. Each branch casts the argument to the type it needs, so a wrong argument type throws
 * ClassCastException.
 */
package app.sequence

import androidx.health.connect.client.aggregate.AggregationResult
import androidx.health.connect.client.records.DistanceRecord
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.FloorsClimbedRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.HeartRateVariabilityRmssdRecord
import androidx.health.connect.client.records.HydrationRecord
import androidx.health.connect.client.records.RespiratoryRateRecord
import androidx.health.connect.client.records.RestingHeartRateRecord
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord
import androidx.health.connect.client.records.WeightRecord
import element.Element
import handle.ElementHandle
import random.RandomSource
import java.time.LocalDate
import java.util.concurrent.atomic.AtomicLong

// One function object for many small lambdas; [kind] selects which one runs.
class RecordExtractor(@JvmField val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(record: Any?): Any? {
        return when (kind) {
            // Ignores the argument; the bound plus the offset gives a value from 65536 up to
            // 2147483647, the Int maximum.
            0 -> RandomSource.holder.getRandom().nextInt(2147418112) + 65536
            // Returns true only for null, which mapNotNull uses to drop null results.
            1 -> record == null
            2 -> (record as LocalDate).plusDays(1L)
            // The first cast throws if the argument is not an Element; the safe cast then yields
            // null when it is not an ElementHandle.
            3 -> (record as Element) as? ElementHandle
            4 -> {
                // Mutates the passed object in place and returns Unit, so the result carries no
                // value.
                val builder = record as o3.d_2
                builder.c = true
                builder.a = true
                Unit
            }
            5 -> AtomicLong(0L)
            // Formats an entry as key=value, so an entry with key "a" and value 1 gives "a=1".
            6 -> "${(record as Map.Entry<*, *>).key}=${record.value}"
            7 -> (record as SleepSessionRecord).endTime
            8 -> (record as WeightRecord).time
            9 -> (record as ExerciseSessionRecord).startTime
            10 -> (record as HydrationRecord).startTime
            11 -> (record as HeartRateVariabilityRmssdRecord).time
            12 -> (record as RestingHeartRateRecord).time
            13 -> (record as RespiratoryRateRecord).time
            14 -> (record as HeartRateRecord).startTime
            15 -> (record as RespiratoryRateRecord).time
            16 -> (record as RespiratoryRateRecord).rate
            17 -> (record as SleepSessionRecord).startTime
            18 -> (record as ExerciseSessionRecord).startTime
            19 -> (record as HeartRateVariabilityRmssdRecord).time
            20 -> (record as RestingHeartRateRecord).time
            21 -> (record as RespiratoryRateRecord).time
            22 -> (record as HydrationRecord).startTime
            23 -> (record as WeightRecord).time
            24 -> (record as LocalDate).plusDays(1L)
            // Each metric read returns null when the result holds no value for that metric, and ?.
            // keeps that null instead of converting it.
            25 -> (record as AggregationResult).get(StepsRecord.COUNT_TOTAL)?.toDouble()
            26 -> (record as AggregationResult).get(DistanceRecord.DISTANCE_TOTAL)?.inMeters
            27 -> (record as AggregationResult).get(TotalCaloriesBurnedRecord.ENERGY_TOTAL)?.inKilocalories
            // Kind 28 returns the floors value unconverted; any kind not matched above, including
            // negative ones, falls through to the average heart rate branch.
            28 -> (record as AggregationResult).get(FloorsClimbedRecord.FLOORS_CLIMBED_TOTAL)
            else -> (record as AggregationResult).get(HeartRateRecord.BPM_AVG)?.toDouble()
        }
    }
}
