package standin.healthconnect

import androidx.health.connect.client.records.ActiveCaloriesBurnedRecord
import androidx.health.connect.client.records.BasalMetabolicRateRecord
import androidx.health.connect.client.records.BloodPressureRecord
import androidx.health.connect.client.records.DistanceRecord
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.FloorsClimbedRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.HeartRateVariabilityRmssdRecord
import androidx.health.connect.client.records.HydrationRecord
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.records.RespiratoryRateRecord
import androidx.health.connect.client.records.RestingHeartRateRecord
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord
import androidx.health.connect.client.records.WeightRecord
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.units.Energy
import androidx.health.connect.client.units.Length
import androidx.health.connect.client.units.Mass
import androidx.health.connect.client.units.Power
import androidx.health.connect.client.units.Pressure
import androidx.health.connect.client.units.Volume
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import kotlinx.coroutines.runBlocking

/**
 * Seeds records into the Health Connect stand-in's store, as other apps on a phone would have
 * written them. One record a line; `#` starts a comment. Times are `DAY@HH:MM`, DAY being
 * `today`, `today-N` or an ISO date, in the system zone.
 *
 *     origin com.example.watch                 (later records come from that app)
 *     steps today@08:00 today@09:00 1200
 *     distance S E 900                          (metres)   active-calories S E 80 (kcal)
 *     total-calories S E 2100   floors S E 3    water S E 250 (ml)
 *     heart-rate S E 62 70 75                   (samples spread evenly over S..E)
 *     sleep S E [light|deep|rem|awake:S-E ...]  (stage times as HH:MM, on S's or E's day)
 *     exercise S E walking|running|biking|other
 *     resting-heart-rate T 58   hrv T 45   respiratory-rate T 14   basal-metabolic-rate T 1600
 *     weight T 72.5 (kg)        blood-pressure T 120 80
 */
object SeedRecords {

    fun seed(text: String) {
        val client = HealthConnectStandIn.client()
        val origin = client.fake
        runBlocking {
            for (raw in text.lines()) {
                val line = raw.substringBefore('#').trim()
                if (line.isEmpty()) continue
                val words = line.split(Regex("\\s+"))
                if (words[0] == "origin") origin.setPackageName(words[1]) else origin.insertRecords(listOf(record(words)))
            }
        }
        // The app's own writes carry its package again, not the last seeded origin's.
        origin.setPackageName(org.robolectric.RuntimeEnvironment.getApplication().packageName)
    }

    private val zone get() = ZoneId.systemDefault()

    private fun day(text: String): LocalDate = when {
        text == "today" -> LocalDate.now(zone)
        text.startsWith("today-") -> LocalDate.now(zone).minusDays(text.removePrefix("today-").toLong())
        else -> LocalDate.parse(text)
    }

    private fun time(text: String): Instant =
        day(text.substringBefore('@')).atTime(LocalTime.parse(text.substringAfter('@'))).atZone(zone).toInstant()

    private fun offset(at: Instant) = zone.rules.getOffset(at)

    private fun record(w: List<String>): Record {
        val meta = Metadata.manualEntry()
        val s = time(w[1])
        if (w[0] in INSTANT_TYPES) {
            val v = w[2].toDouble()
            return when (w[0]) {
                "resting-heart-rate" -> RestingHeartRateRecord(s, offset(s), v.toLong(), meta)
                "hrv" -> HeartRateVariabilityRmssdRecord(s, offset(s), v, meta)
                "respiratory-rate" -> RespiratoryRateRecord(s, offset(s), v, meta)
                "basal-metabolic-rate" -> BasalMetabolicRateRecord(s, offset(s), Power.kilocaloriesPerDay(v), meta)
                "weight" -> WeightRecord(s, offset(s), Mass.kilograms(v), meta)
                else -> BloodPressureRecord(s, offset(s), meta, Pressure.millimetersOfMercury(v),
                    Pressure.millimetersOfMercury(w[3].toDouble()), BloodPressureRecord.BODY_POSITION_UNKNOWN,
                    BloodPressureRecord.MEASUREMENT_LOCATION_UNKNOWN)
            }
        }
        val e = time(w[2])
        val so = offset(s)
        val eo = offset(e)
        return when (w[0]) {
            "steps" -> StepsRecord(s, so, e, eo, w[3].toLong(), meta)
            "distance" -> DistanceRecord(s, so, e, eo, Length.meters(w[3].toDouble()), meta)
            "active-calories" -> ActiveCaloriesBurnedRecord(s, so, e, eo, Energy.kilocalories(w[3].toDouble()), meta)
            "total-calories" -> TotalCaloriesBurnedRecord(s, so, e, eo, Energy.kilocalories(w[3].toDouble()), meta)
            "floors" -> FloorsClimbedRecord(s, so, e, eo, w[3].toDouble(), meta)
            "water" -> HydrationRecord(s, so, e, eo, Volume.milliliters(w[3].toDouble()), meta)
            "heart-rate" -> {
                val bpm = w.drop(3).map { it.toLong() }
                val step = Duration.between(s, e).dividedBy(bpm.size.toLong())
                HeartRateRecord(s, so, e, eo, bpm.mapIndexed { i, b -> HeartRateRecord.Sample(s + step.multipliedBy(i.toLong()), b) }, meta)
            }
            "sleep" -> SleepSessionRecord(s, so, e, eo, meta, null, null, w.drop(3).map { stage(it, s, e) })
            "exercise" -> ExerciseSessionRecord(s, so, e, eo, meta, EXERCISE.getValue(w[3]), exerciseRoute = null)
            else -> throw IllegalArgumentException("unknown record type in seed line: ${w.joinToString(" ")}")
        }
    }

    /** `deep:01:00-03:00`: a clock time belongs to the session's start day, or its end day when earlier than the start. */
    private fun stage(text: String, s: Instant, e: Instant): SleepSessionRecord.Stage {
        val name = text.substringBefore(':')
        val (from, to) = text.substringAfter(':').split('-').map { LocalTime.parse(it) }
        fun at(t: LocalTime): Instant {
            val start = s.atZone(zone)
            val onStartDay = start.toLocalDate().atTime(t).atZone(zone).toInstant()
            return if (onStartDay < s) e.atZone(zone).toLocalDate().atTime(t).atZone(zone).toInstant() else onStartDay
        }
        return SleepSessionRecord.Stage(at(from), at(to), STAGES.getValue(name))
    }

    private val INSTANT_TYPES = setOf("resting-heart-rate", "hrv", "respiratory-rate", "basal-metabolic-rate", "weight", "blood-pressure")
    private val STAGES = mapOf(
        "awake" to SleepSessionRecord.STAGE_TYPE_AWAKE, "light" to SleepSessionRecord.STAGE_TYPE_LIGHT,
        "deep" to SleepSessionRecord.STAGE_TYPE_DEEP, "rem" to SleepSessionRecord.STAGE_TYPE_REM,
    )
    private val EXERCISE = mapOf(
        "walking" to ExerciseSessionRecord.EXERCISE_TYPE_WALKING, "running" to ExerciseSessionRecord.EXERCISE_TYPE_RUNNING,
        "biking" to ExerciseSessionRecord.EXERCISE_TYPE_BIKING, "other" to ExerciseSessionRecord.EXERCISE_TYPE_OTHER_WORKOUT,
    )
}
