/*
 * Builds a year of calendar rows and a step summary, then publishes both together as one pair into
 * a produceState holder. It reads all daily steps from the repository and the goal from the
 * settings state. It keeps only non-null counts dated within the year and not after today. Each
 * day cell is marked as future, missing, or whether its count met the goal. The same recorded map
 * feeds the longest-run count and the summary figures.
 */
package app.browse

import androidx.compose.runtime.ProduceStateScope
import app.data.history.FutureDay
import app.data.history.MissingDay
import app.data.history.MonthRow
import app.data.history.Value
import app.data.history.YearCell
import app.data.history.YearSummary
import app.sync.HealthViewModel
import java.time.LocalDate
import java.time.YearMonth

internal class MonthCalendarBuilder(
    private val repository: HealthViewModel,
    private val today: LocalDate,
    private val year: Int,
    private val goalState: androidx.compose.runtime.MutableState<app.steps.model.Settings>,
) {
    suspend operator fun invoke(holder: ProduceStateScope<Pair<List<MonthRow>?, YearSummary?>?>) {
        val steps = repository.loadDailySteps()
        val goal = goalState.value.stepGoal
        val months = (1..12).map { YearMonth.of(year, it) }
        val yearStart = months.first().atDay(1)
        // For the current year the range stops at today, so recorded data is never taken from days
        // after today.
        val yearEnd = minOf(months.last().atEndOfMonth(), today)

        /* Days of the year, up to today, that have a recorded step count. */
        val recorded = steps.filterValues { it != null }.filterKeys { !it.isBefore(yearStart) && !it.isAfter(yearEnd) }
            .mapValues { (_, v) -> v!! }

        val rows = months.map { month ->
            val cells = (1..month.lengthOfMonth()).map { day ->
                val date = month.atDay(day)
                // Future is checked first, so a day after today is FutureDay even if the
                // repository holds a count for it.
                val s = when {
                    date.isAfter(today) -> FutureDay
                    date !in recorded -> MissingDay
                    else -> Value(recorded[date]!! >= goal)
                }

                YearCell(date, s)
            }

            MonthRow(month, ArrayList(cells))
        }

        // Counts consecutive recorded days whatever their totals. For example, records on the 1st
        // to 3rd, a gap on the 4th and a record on the 5th give a longest run of 3.
        var cursor = yearStart; var run = 0; var longest = 0
        while (!cursor.isAfter(yearEnd)) {
            run = if (cursor in recorded) run + 1 else 0
            if (run > longest) longest = run
            cursor = cursor.plusDays(1)
        }

        val best = recorded.entries.maxByOrNull { it.value }
        val totals = recorded.values.filter { it > 0 }
        // The average uses only positive totals: 0, 4000 and 6000 average to 5000. It is null when
        // no total is positive.
        holder.value = Pair(rows, YearSummary(recorded.size, recorded.count { it.value >= goal }, best?.value, best?.key, longest, totals.takeIf { it.isNotEmpty() }?.sum()?.div(totals.size),),)
    }
}
