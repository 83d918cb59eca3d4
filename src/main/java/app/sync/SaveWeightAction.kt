/*
 * Records a weigh-in for a chosen date after checking the weight write permission, and places a
 * write prompt in the UI state when that permission is missing. The date is clamped so it is never
 * in the future, and the weight is clamped to WeightCodec.KG_RANGE. For a past day, the stored day
 * file is deleted and rebuilt from a fresh read, which saves both the day and a recent-history
 * record. The flow then refreshes the dashboard, waits for any pending job and only then bumps
 * weightDataVersion.
 */
package app.sync

import app.diagnostics.OperationErrorLogger
import app.health.data.DailySummaryReader
import app.health.data.HealthRepository
import app.health.data.HealthPermissions
import app.data.history.DayFileDelete
import app.data.history.StoredDayMapper
import java.time.Instant
import java.time.LocalDate
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SaveWeightAction(
        private val viewModel: HealthViewModel,
        private val date: LocalDate,
        private val weight: Float
) {

    suspend fun save() {
        val repository = viewModel.repository
        val state = viewModel.uiState
        try {
            if (!repository.isPermissionGranted(HealthRepository.writeWeightPermission)) {
                state.value =
                        state.value.copy(
                                writePrompt = WritePrompt(
                                        message =
                                                "Allow JalbeTec to save weight to Health Connect to log a weigh-in.",
                                        permissions =
                                                setOf(HealthRepository.writeWeightPermission)
                                )
                        )
                return
            }
            val today = LocalDate.now()
            // A future date is moved back to today, so a date two days ahead is written as today;
            // today and past dates are written as given.
            val writeTarget = if (date.isAfter(today)) today else date
            // Out-of-range weights are clamped to the nearest bound of the range rather than
            // rejected.
            val kg = weight.coerceIn(WeightCodec.KG_RANGE)
            // The id depends only on the date ("jalbetec-weight-" plus the ISO yyyy-MM-dd form), so
            // every weigh-in for one day carries the same client id.
            val clientId = "jalbetec-weight-$writeTarget"
            repository.writeWeight(writeTarget, kg, clientId)
            viewModel.reload()
            // Only a past target day has its stored file and history record rebuilt here; for
            // today the flow goes straight to the dashboard refresh.
            if (writeTarget != today) {
                // The old file is removed before the rebuild. If the rebuild below fails or is
                // skipped, the day is left with no stored file.
                withContext(Dispatchers.IO) { DayFileDelete(viewModel.processor, writeTarget)() }
                // Failures while re-storing the past day are ignored.
                runCatching {
                    // The read uses the current settings: the water goal, the activity source
                    // (empty when unset) and the muted water sources, plus the reads granted in
                    // the UI state.
                    val fetched =
                            DailySummaryReader(
                                    viewModel.settings.value.waterGoal,
                                    repository,
                                    viewModel.settings.value.activitySource.orEmpty(),
                                    writeTarget,
                                    viewModel.uiState.value.grantedReads,
                                    viewModel.settings.value.mutedWaterSources
                            ).read()
                    // The day is stored only when anyReadGranted is false for the outcomes. The
                    // backfill treats the same test being true as a reason to stop.
                    if (!HealthPermissions.anyReadGranted(
                                    fetched.outcomes,
                                    viewModel.uiState.value.grantedReads
                            )
                    ) {
                        // Heart-rate ranges and trends are stored empty, and readAt is set to now.
                        val updated =
                                StoredDayMapper.fromData(
                                        date = writeTarget,
                                        data = fetched.data,
                                        heartRateRanges = emptyList(),
                                        trends = emptyList(),
                                        source = fetched.source,
                                        grantedReads = viewModel.uiState.value.grantedReads,
                                        readAt = Instant.now()
                                )
                        viewModel.saveDay(updated, false)
                        val writeRecord =
                                toDailyRecord(
                                        current = fetched.data,
                                        outcomes = fetched.outcomes,
                                        source = fetched.source,
                                        readFailures = fetched.readFailures,
                                        updatedAt = Instant.now(),
                                        weightWindow = fetched.weightWindow
                                )
                        // The result of saveRecent is not checked here, unlike in the backfill,
                        // which stops when it reports false.
                        viewModel.history.saveRecent(
                                records = listOf(writeRecord),
                                today = today,
                                days = 30L
                        )
                    }
                }
            }
            viewModel.refreshDashboard(wait = true)
            // Waiting for the pending job as well means weightDataVersion changes only after that
            // work has finished.
            viewModel.pendingJob?.join()
            state.value = state.value.copy(weightDataVersion = state.value.weightDataVersion + 1)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            // Every failure is logged under "writeWeight", including failures from the reload or
            // the refresh.
            OperationErrorLogger.log("writeWeight", error)
            state.value = state.value.copy(error = error.message)
        }
    }
}
