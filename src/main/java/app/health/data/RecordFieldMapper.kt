/*
 * Acts as one function object whose integer kind picks a cast followed by a field read, a date
 * shift, a conversion or a restore. The input must have the type that kind expects, or the cast
 * throws ClassCastException. Kinds 25 to 27 rebuild objects from saved lists and return null on
 * any shape mismatch. Any other kind outside 0 to 28, negative ones included, reads the third
 * element of a Triple.
 */
package app.health.data

import androidx.health.connect.client.aggregate.AggregationResult
import androidx.health.connect.client.records.ActiveCaloriesBurnedRecord
import androidx.health.connect.client.records.RespiratoryRateRecord
import app.data.history.HistorySnapshot
import calendar.pager.JumpState
import app.sleep.ui.parsePeriodEntry
import chart.DayChartData as SleepQuad
import java.time.LocalDate
import java.time.LocalTime
import kotlinx.serialization.json.JsonBuilder

/**
 * Several small selectors and saved-state restore functions in one class; [kind] picks which one runs.
 */
class RecordFieldMapper(
    val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        return when (kind) {
            // Null when the aggregation holds no total for this metric; otherwise the energy in
            // kilocalories.
            0 -> (input as AggregationResult)[ActiveCaloriesBurnedRecord.ACTIVE_CALORIES_TOTAL]?.inKilocalories
            1 -> (input as RespiratoryRateRecord).time
            2 -> (input as RespiratoryRateRecord).rate
            3 -> (input as SleepInterval).start
            4 -> (input as SleepInterval).end
            5 -> (input as SourceCandidate).label.lowercase()
            6 -> (input as SourceCandidate).packageName
            7 -> (input as WeighIn).kg
            8 -> (input as WeighIn).date
            // Kinds 9 and 10 expect a Pair whose first element is a WeighIn.
            9 -> ((input as Pair<*, *>).first as WeighIn).kg
            10 -> ((input as Pair<*, *>).first as WeighIn).date
            11 -> (input as LocalDate).minusDays(1)
            12 -> (input as LocalDate).plusDays(1)
            13 -> (input as String).trimEnd('\r')
            14 -> {
                val builder = input as JsonBuilder
                // Mutates the given JSON configuration builder so decoding skips unknown keys and
                // encoding writes default values; the result is Unit.
                builder.ignoreUnknownKeys = true
                builder.encodeDefaults = true
                Unit
            }
            15 -> (input as LocalDate).plusDays(1)
            // Non-positive values count as missing.
            16 -> (input as HistorySnapshot).restingHr?.takeIf { it > 0f }
            17 -> (input as HistorySnapshot).hrvMs?.takeIf { it > 0f }
            // Sleep, distance and hydration pass through unfiltered, so zero or negative values
            // are kept.
            18 -> (input as HistorySnapshot).sleepTotalMin
            19 -> (input as HistorySnapshot).distanceMeters
            20 -> (input as HistorySnapshot).hydrationMl
            21 -> (input as HistorySnapshot).weightKg?.takeIf { it > 0f }
            22 -> (input as HistorySnapshot).breathingRate?.takeIf { it > 0f }
            23 -> (input as Long).let { LocalDate.ofEpochDay(it) }
            // Seconds since midnight, so 3600 gives 01:00; values outside 0 to 86399 throw
            // DateTimeException.
            24 -> (input as Int).let { LocalTime.ofSecondOfDay(it.toLong()) }
            25 -> input.restoreDaySample()
            26 -> input.restoreFourInts()
            27 -> input.restoreJump()
            28 -> (input as Triple<*, *, *>).second
            else -> (input as Triple<*, *, *>).third
        }
    }

    private fun Any?.restoreDaySample(): WeighIn? {
        // Expects a Long epoch day, then a Float weight; a short list or a wrong type returns null
        // rather than throwing, and extra elements are ignored.
        val row = this as? List<*> ?: return null
        val epochDay = row.getOrNull(0) as? Long ?: return null
        val kg = row.getOrNull(1) as? Float ?: return null
        return WeighIn(
            date = LocalDate.ofEpochDay(epochDay),
            kg = kg,
        )
    }

    private fun Any?.restoreFourInts(): SleepQuad? {
        val row = (this as? List<*>)?.map { it as? Int } ?: return null
        // Exactly four Int elements are needed: a list such as 1, 2, 3, null returns null here, so
        // the assertions below cannot fail.
        if (row.size != 4 || row.any { it == null }) return null
        return SleepQuad(
            row[0]!!,
            row[1]!!,
            row[2]!!,
            row[3]!!,
        )
    }

    private fun Any?.restoreJump(): JumpState? {
        // Layout is nonce, pending draft, then stack entries; one non-String element rejects the
        // whole list.
        val row = (this as? List<*>)?.map { it as? String } ?: return null
        if (row.size < 2 || row.any { it == null }) return null
        // A non-numeric first string rejects the restore.
        val selectedId = row[0]?.toIntOrNull() ?: return null
        // Elements from the third onward become the stack, and any that yield null are dropped
        // without failing the restore.
        val entries = row.drop(2).mapNotNull { it?.let(::parsePeriodEntry) }
        val pickerDraft = row[1]
            ?.takeIf { it.isNotEmpty() }
            ?.let(::parsePeriodEntry)
        return JumpState(
            stack = entries,
            pending = pickerDraft,
            nonce = selectedId,
        )
    }
}
