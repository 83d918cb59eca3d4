/*
 * Builds a CSV of history snapshots, a fixed header followed by one line per snapshot in list
 * order, and hands the text to the view model's export saver with a name taken from the given
 * date. Missing values become empty fields, so every line has the same number of columns.
 */
package app.sync

import app.data.history.HistorySnapshot
import java.time.LocalDate
import java.util.Locale

class ExportCsvJob(private val rows: List<HistorySnapshot>, private val viewModel: HealthViewModel, private val date: LocalDate) {
    suspend operator fun invoke() = run {
        val csv = buildString {
            append("date,steps,distance_m,calories,exercise_min,floors,resting_hr,hrv_ms,sleep_total_min,sleep_deep_min,sleep_rem_min,sleep_nap_min,sleep_awake_min,hydration_ml,weight_kg,breathing_rate_brpm,source,active_calories,basal_calories")
            rows.forEach { r ->
                append('\n')
                // The 19 fields must stay in the header's column order. Weight and breathing rate
                // use Locale.US with one decimal, so 72.46 becomes 72.5 and the decimal mark is
                // never a comma that would split the field.
                append(listOf(
                    r.date.toString(),
                    r.steps?.toString().orEmpty(),
                    r.distanceMeters?.toString().orEmpty(),
                    r.calories?.toString().orEmpty(),
                    r.activeMinutes?.toString().orEmpty(),
                    r.floors?.toString().orEmpty(),
                    r.restingHr?.toString().orEmpty(),
                    r.hrvMs?.toString().orEmpty(),
                    r.sleepTotalMin?.toString().orEmpty(),
                    r.sleepDeepMin?.toString().orEmpty(),
                    r.sleepRemMin?.toString().orEmpty(),
                    r.sleepNapMin?.toString().orEmpty(),
                    r.sleepAwakeMin?.toString().orEmpty(),
                    r.hydrationMl?.toString().orEmpty(),
                    r.weightKg?.let { String.format(Locale.US, "%.1f", it) }.orEmpty(),
                    r.breathingRate?.let { String.format(Locale.US, "%.1f", it) }.orEmpty(),
                    r.sourcePkg.orEmpty(),
                    r.activeCalories?.toString().orEmpty(),
                    r.basalCalories?.toString().orEmpty()
                ).joinToString(","))
            }
        }
        // The date enters through its toString, giving the ISO year-month-day form.
        viewModel.saveExport("jalbetec-export", "${date}", "csv", csv)
    }
}
