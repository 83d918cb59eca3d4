/*
 * Builds fixed demo health data for each DataScenario. `day` sets six base values per scenario and
 * works out every other figure from them: goals, hourly steps, distance, calories, sleep times and
 * breathing rate. `hourlyHeartRate` and `week` both read their numbers from `day`, so a change to
 * its formulas shows up in all three. The only shared state is the constant hourly step shares.
 */
package app.sync

import health.DailyData
import health.HeartRateRange
import health.HeartRateStats
import health.Hydration
import health.SleepData
import health.SleepStages
import health.WeeklyTrend
import health.WeightReading
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.TextStyle
import java.util.Locale

/**
 * Sample data shown in demo mode, one set per [DataScenario]: NORMAL mid-range values, EXTREME
 * the widest values the cards must fit (3-digit heart rate, 5-digit steps, goals at 100 %),
 * MINIMAL zeros and single digits, EMPTY every card in its no-data state.
 */
object SampleData {

    /** Share of the day's steps walked in each local hour, summing to 1. */
    private val hourlyShare = listOf(
        0, 0, 0, 0, 0, 0, 2, 6, 10, 7, 5, 6, 9, 6, 5, 5, 7, 10, 9, 6, 4, 2, 1, 0,
    ).let { weights -> weights.map { it / weights.sum().toFloat() } }

    /**
     * In EXTREME each goal is set to its own value, so every progress reaches exactly 100 %. For
     * NORMAL, 7,842 steps give 5,959 m, 1,992 kcal (1,600 + 392), 313 active kcal, 71 active
     * minutes and 11 floors.
     */
    fun day(scenario: DataScenario, date: LocalDate): DailyData {
        val steps: Int
        val heartRate: HeartRateStats
        val sleepMinutes: Int
        val stages: SleepStages
        val water: Int
        val weight: Float
        // This `when` must cover every scenario so that each `val` is assigned exactly once. A new
        // DataScenario needs its own branch here.
        when (scenario) {
            DataScenario.NORMAL -> {
                steps = 7_842
                heartRate = HeartRateStats(resting = 61, average = 74, max = 138, min = 52)
                sleepMinutes = 442
                stages = SleepStages(awake = 28, light = 236, deep = 84, rem = 94)
                water = 1_450
                weight = 72.4f
            }
            DataScenario.EXTREME -> {
                steps = 48_756
                heartRate = HeartRateStats(resting = 104, average = 142, max = 199, min = 100)
                sleepMinutes = 719
                stages = SleepStages(awake = 119, light = 300, deep = 150, rem = 150)
                water = 2_000
                weight = 199.9f
            }
            DataScenario.MINIMAL -> {
                steps = 7
                heartRate = HeartRateStats(resting = 9, average = 9, max = 9, min = 9)
                sleepMinutes = 9
                stages = SleepStages(awake = 1, light = 5, deep = 1, rem = 2)
                water = 5
                weight = 9.0f
            }
            DataScenario.EMPTY -> {
                steps = 0
                heartRate = HeartRateStats(resting = 0, average = 0, max = 0, min = 0)
                sleepMinutes = 0
                stages = SleepStages(awake = 0, light = 0, deep = 0, rem = 0)
                water = 0
                weight = 0f
            }
        }
        // The hourly weights add up to 100, so hour 8 gets 0.10 of 7,842, which is 784. Each hour
        // is truncated, so the hourly total can come out a little below `steps`.
        val extreme = scenario == DataScenario.EXTREME
        // Bedtime is counted back from the fixed 07:00 wake time and wraps past midnight. For
        // example, 442 minutes gives 23:38, and EXTREME's 719 minutes gives 19:01.
        val wake = LocalTime.of(7, 0)
        return DailyData(
            date = date,
            steps = steps,
            stepsGoal = if (extreme) steps else 10_000,
            hourlySteps = hourlyShare.map { (it * steps).toInt() },
            distanceMeters = (steps * 0.76f).toInt(),
            calories = if (steps == 0) 0 else 1_600 + steps / 20,
            caloriesGoal = if (extreme) 1_600 + steps / 20 else 2_200,
            activeCalories = steps / 25,
            activeCaloriesGoal = if (extreme) steps / 25 else 500,
            basalCalories = if (steps == 0) 0 else 1_600,
            activeMinutes = steps / 110,
            heartRate = heartRate,
            hrv = heartRate.resting / 2,
            sleep = SleepData(
                totalMinutes = sleepMinutes,
                stages = stages,
                bedtime = wake.minusMinutes(sleepMinutes.toLong()),
                wakeTime = wake,
                inBedMinutes = sleepMinutes,
            ),
            hydration = Hydration(volumeMl = water, goalMl = if (extreme) water else 2_000),
            weight = weight,
            // Today's body rows read the reading; EMPTY has none.
            weightReading = weight.takeIf { it > 0f }?.let { WeightReading(it, date) },
            floors = steps / 700,
            breathingRate = if (steps == 0) 0f else heartRate.resting / 4.2f,
        )
    }

    /** Hourly heart rate of the sample day; no hours for EMPTY. */
    fun hourlyHeartRate(scenario: DataScenario): List<HeartRateRange> {
        // EMPTY returns before `day` is called, so it gets no hourly points at all.
        if (scenario == DataScenario.EMPTY) return emptyList()
        // The heart-rate stats do not depend on the date, so today's date is enough here.
        val stats = day(scenario, LocalDate.now()).heartRate
        return (0..23).map { hour ->
            // Asleep until 7, then the day's average with a walk at 17.
            val avg = when {
                hour < 7 -> stats.min
                hour == 17 -> stats.max
                else -> stats.average
            }
            // Before 7, all three values are the minimum. At hour 17, the third argument is the
            // resting rate and the fourth is the maximum. In other hours they are the resting rate
            // and the average.
            HeartRateRange(hour, avg, if (hour < 7) stats.min else stats.resting, if (hour == 17) stats.max else avg)
        }
    }

    /** The seven sample days ending at [endDate], oldest first. */
    fun week(scenario: DataScenario, endDate: LocalDate): List<WeeklyTrend> =
        (6 downTo 0).map { back ->
            val date = endDate.minusDays(back.toLong())
            // Every day of the week gets the same scenario values, so only the weekday label
            // changes.
            val day = day(scenario, date)
            // Sleep hours leave out the awake stage. For NORMAL that is 236 + 84 + 94 = 414
            // minutes, or 6.9 h, against a total of 442 minutes.
            WeeklyTrend(
                day = date.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault()),
                steps = day.steps,
                distanceMeters = day.distanceMeters,
                calories = day.calories,
                sleepHours = day.sleep.stages.let { it.light + it.deep + it.rem } / 60f,
                hrv = day.hrv,
                deepMinutes = day.sleep.stages.deep,
                remMinutes = day.sleep.stages.rem,
                napMinutes = 0,
                restingHr = day.heartRate.resting,
                hydrationMl = day.hydration.volumeMl,
                floorsClimbed = day.floors,
                breathingRate = day.breathingRate,
                exerciseMinutes = day.activeMinutes,
            )
        }
}
