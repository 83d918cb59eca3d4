/*
 * Holds every value the dashboard screen shows in one immutable data class. A change is made by
 * building a copy with new field values rather than by mutating the object.
 */
package app.sync

import app.health.data.Availability
import app.health.data.BpReading
import app.health.data.DataTypeOutcome
import app.health.data.ResolvedSource
import app.health.data.UsualBand
import chart.DatedValue
import health.HeartRateRange
import health.WeeklyTrend
import health.DailyData
import java.time.Instant
import java.time.LocalDate

/**
 * No field has a default, so every value must be given when building one. DashboardRefresher
 * replaces uiState.value with copy() results, which change only the fields it names and keep the
 * rest. Nullable fields such as dayData and error use null for no value, and the refresher sets
 * dayData to null when no reads are granted.
 */
data class DashboardUiState(
    val selectedDate: LocalDate,
    val today: LocalDate,
    val dayData: DailyData?,
    val weightDataVersion: Int,
    val bpDataVersion: Int,
    val hrTimeline: List<HeartRateRange>,
    val hrSamples: List<DatedValue>,
    val weeklyTrends: List<WeeklyTrend>,
    val isLoading: Boolean,
    val hasPermissions: Boolean,
    val healthConnectAvailable: Boolean,
    val demoScenario: DataScenario,
    val sleepDataVersion: Int,
    val hydrationDataVersion: Int,
    val checking: Boolean,
    val demoMode: Boolean,
    val grantedCount: Int,
    val error: String?,
    val cards: Map<String, DataTypeOutcome>,
    val availability: Availability,
    val grantedReads: Set<String>,
    val refreshing: Boolean,
    val writePrompt: WritePrompt?,
    val showBasalPrompt: Boolean,
    val showHistoryPrompt: Boolean,
    val historyReadGranted: Boolean,
    val activitySource: ResolvedSource?,
    val usualSteps: UsualBand?,
    val usualStepsSamples: Int,
    val latestBp: BpReading?,
    val dataReadAt: java.time.Instant?,
    val isSyncing: Boolean,
    val saving: Boolean,
    val sampleBannerDismissed: Boolean,
) {
    /** Sample data is on screen while demo mode is on, until its banner is dismissed. */
    val isSampleData: Boolean get() = demoMode && !sampleBannerDismissed

    /** Sample data cannot be edited. */
    val readOnly: Boolean get() = demoMode
}
