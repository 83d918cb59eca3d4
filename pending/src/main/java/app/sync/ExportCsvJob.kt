package app.sync

import app.data.history.HistorySnapshot
import app.ui.common.ComposeUtilBase
import java.time.LocalDate

/**
 * Builds one CSV text from rows, one line per snapshot, and hands it to saveExport.
 */
class ExportCsvJob(private val rows: List<HistorySnapshot>, private val viewModel: HealthViewModel, private val date: LocalDate) {
    suspend operator fun invoke() = run {
        val csv = buildString {
            // 19 columns; the header order must match the value list below, and exercise_min is
            // filled from activeMinutes.
            append("date,steps,distance_m,calories,exercise_min,floors,resting_hr,hrv_ms,sleep_total_min,sleep_deep_min,sleep_rem_min,sleep_nap_min,sleep_awake_min,hydration_ml,weight_kg,breathing_rate_brpm,source,active_calories,basal_calories")
            rows.forEach { r ->
                append('\n')
                // The newline goes before each row, so there is no trailing newline and an empty
                // rows list exports only the header.
                append(listOf(
                    r.date.toString(),
                    ComposeUtilBase.integerToString(r.steps),
                    ComposeUtilBase.integerToString(r.distanceMeters),
                    ComposeUtilBase.integerToString(r.calories),
                    ComposeUtilBase.integerToString(r.activeMinutes),
                    ComposeUtilBase.integerToString(r.floors),
                    ComposeUtilBase.intToStringOrEmpty(r.restingHr),
                    ComposeUtilBase.intToStringOrEmpty(r.hrvMs),
                    ComposeUtilBase.intToStringOrEmpty(r.sleepTotalMin),
                    ComposeUtilBase.intToStringOrEmpty(r.sleepDeepMin),
                    ComposeUtilBase.intToStringOrEmpty(r.sleepRemMin),
                    ComposeUtilBase.intToStringOrEmpty(r.sleepNapMin),
                    ComposeUtilBase.intToStringOrEmpty(r.sleepAwakeMin),
                    ComposeUtilBase.integerToString(r.hydrationMl),
                    ComposeUtilBase.floatToStringOrEmpty(r.weightKg),
                    ComposeUtilBase.floatToStringOrEmpty(r.breathingRate),
                    r.sourcePkg.orEmpty(),
                    ComposeUtilBase.integerToString(r.activeCalories),
                    ComposeUtilBase.integerToString(r.basalCalories)
                ).joinToString(","))
            }
        }
        // The date is passed as the file name part.
        viewModel.saveExport("jalbetec-export", "${date}", "csv", csv)
    }
}
