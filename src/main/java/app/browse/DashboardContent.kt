/*
 * Builds the dashboard as a keyed lazy list from a day snapshot and the screen's UI state. The
 * items come in a fixed order from header to workouts, and some are added only when the state or
 * data calls for them. content() runs inside a LazyListScope and takes every value from the
 * constructor. The two MutableState flags are only passed through to the items that use them. The
 * body card's rows are built before its item is declared, and the weight reading also decides
 * which follow-up body item appears.
 */
package app.browse

import app.hydration.DashboardItems
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import app.diagnostics.Ready
import app.diagnostics.Unavailable
import app.health.data.MetricType
import app.health.ui.HealthComposables.formatWeight
import app.health.ui.HealthComposables.getWeightUnit as weightUnitLabel
import app.hydration.BodyRow
import app.sleep.ui.RequestTypeCallback as CallbackAction
import app.settings.UnitPreferences
import health.DailyData as DaySnapshot
import app.sync.DashboardUiState
import app.sync.DashboardViewModel
import theme.AppColors
import app.ui.common.Palette.weight as WeightTint
import kotlin.math.abs

class DashboardContent(
    private val dashboardState: DashboardUiState,
    private val snapshot: DaySnapshot,
    private val isLimited: Boolean,
    private val goal: Int,
    private val label: String,
    private val compact: Boolean,
    private val onNavigate: (Any?) -> Unit,
    private val colors: AppColors,
    private val viewModel: DashboardViewModel,
    private val onRequest: (Any?) -> Unit,
    private val statuses: Map<MetricType, Any>,
    private val heartReadings: List<Any>,
    private val hydrationDialog: MutableState<Boolean>,
    private val units: UnitPreferences,
    private val bodyEmptyState: MutableState<Boolean>,
) {
    /**
     * Each item has a fixed string key, and LazyList keys must be unique within the list, so any
     * new item needs a key not already used here.
     */
    fun LazyListScope.content() {
        item("header") {
            DashboardHeader(dashboardState)
        }
        item("movement") {
            StepsItem(
                snapshot,
                isLimited,
                dashboardState,
                goal,
                label,
                compact,
                onNavigate,
                colors,
                viewModel,
                onRequest,
                statuses,
            )(this)
        }
        // The prompts are added only while the UI state asks for them, so the item count changes
        // between refreshes; the keys keep the other items' scroll position and state stable.
        if (dashboardState.showBasalPrompt) item("basal") {
            ActionButtonItem(viewModel, onRequest, 0)(this)
        }
        if (dashboardState.showHistoryPrompt) item("history") {
            HistoryPromptItem(viewModel, onRequest)
        }
        item("heart") {
            HeartRateItem(snapshot, heartReadings, compact, onNavigate, colors, viewModel, onRequest, isLimited, statuses)(this)
        }
        item("sleep") {
            SleepSummaryItem(snapshot, onNavigate, colors, compact, viewModel, onRequest, isLimited, statuses)(this, currentComposer, 0)
        }
        // Naps appear only when the sleep metric is Ready and the snapshot holds at least one nap;
        // a Ready status with an empty nap list adds nothing.
        if (metricStatus(isLimited, statuses, MetricType.SLEEP) is Ready && snapshot.sleep.naps.isNotEmpty()) item("nap") {
            NapItem(snapshot)
        }
        item("water") {
            HydrationSummaryItem(snapshot, hydrationDialog, onNavigate, colors, viewModel, onRequest, isLimited, statuses)(this, currentComposer, 0)
        }
        val weight = snapshot.weightReading
        val bodyRows = buildList {
            val viewing = dashboardState.date
            if (weight != null) {
                val value = formatWeight(weight.value, units)
                val unit = weightUnitLabel(units)
                // change is null when there is no previous reading, and then the subtitle carries
                // only the relative day.
                val change = weight.previous?.let { weight.value - it.toFloat() }
                var subtitle = relativeDayLabel(weight.date, viewing)
                // Changes below 0.05 are shown as no change
                if (change != null && !(abs(change) < 0.05f)) {
                    // For example, a value of 69.5 with a previous 70.0 gives a change of -0.5, so
                    // the subtitle reads the formatted 0.5, the unit, "down", then the day. A
                    // previous 69.98 gives about -0.48 and reads the same way, while a previous
                    // 69.52 gives only the day. The threshold is tested on the raw values before
                    // formatWeight runs.
                    val direction = if (change < 0f) "down" else "up"
                    subtitle = "${formatWeight(abs(change), units)} ${weightUnitLabel(units)} $direction · $subtitle"
                }
                add(BodyRow("Weight", 2131165286, WeightTint, value, unit, subtitle, CallbackAction(onNavigate, 8) as () -> Unit))
            }
            val bloodPressure = dashboardState.bloodPressure
            // The blood pressure row is always added, with a dash and a tap-to-add subtitle when
            // there is no reading, so bodyRows is never empty.
            val reading = if (bloodPressure != null) "${bloodPressure.systolic}/${bloodPressure.diastolic}" else "–"
            val bpSubtitle = if (bloodPressure != null) {
                relativeDayLabel(bloodPressure.takenAt.toLocalDate(), viewing)
            } else {
                "No reading yet · tap to add"
            }
            add(BodyRow("Blood pressure", 2131165281, colors.bloodPressure, reading, "mmHg", bpSubtitle, CallbackAction(onNavigate, 9) as () -> Unit))
        }
        item("body") {
            DashboardItems(bodyRows)
        }
        // Without a weight reading, one extra item follows the body card. It is body-state when
        // the weight metric is not Unavailable and access isn't limited, and body-empty otherwise.
        if (weight == null) {
            if (metricStatus(isLimited, statuses, MetricType.WEIGHT) !is Unavailable && !isLimited) {
                item("body-state") {
                    BodyStateItem(viewModel, onRequest, onNavigate, isLimited, statuses)
                }
            } else {
                item("body-empty") {
                    BodyEmptyItem(bodyEmptyState)
                }
            }
        }
        item("workouts") {
            WorkoutPermissionItem(snapshot, compact, isLimited, dashboardState)(this)
        }
    }
}
