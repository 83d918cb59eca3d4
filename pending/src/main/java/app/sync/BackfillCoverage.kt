package app.sync

import app.data.history.DayStatsUtils
import app.health.data.HealthPermissions
import app.data.history.StoredDayMapper
import app.ui.common.ComposeUtilBase
import java.time.Instant
import java.time.LocalDate
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private class BackfillCoverage(
        private val viewModel: HealthViewModel,
        private val today: LocalDate,
        private val source: String,
        private val typesToRead: Set<String>,
        private val typesToWrite: Set<String>
) {

    suspend fun backfill() {
        try {
            // The range comes from today and the stored coverage_through date. That key is written
            // only after the loop finishes without returning early.
            for (day in DayStatsUtils.recentDateRange(today, viewModel.readDate("coverage_through"))) {
                // Days whose file already exists are skipped, so repeated runs fetch only missing
                // days.
                if (withContext(Dispatchers.IO) { dayFileExists(viewModel.processor, day) }) continue
                val lookbackDays = viewModel.settings.value.lookbackDays
                val fetched =
                        viewModel.repository.readDayForStore(
                                date = day,
                                packageName = source,
                                enabledSources = typesToRead,
                                allowedTypes = typesToWrite,
                                lookbackDays = lookbackDays
                        )
                if (HealthPermissions.anyReadGranted(fetched.outcomes, typesToWrite)) return
                val stored =
                        StoredDayMapper.fromData(
                                date = day,
                                current = fetched.data,
                                sevenDayAverage = emptyMap(),
                                goals = emptyMap(),
                                source = fetched.source,
                                allowedTypes = typesToWrite,
                                syncedAt = Instant.now()
                        )
                viewModel.saveDay(stored, false)
                val record =
                        ComposeUtilBase.toDailyRecord(
                                current = fetched.data,
                                outcomes = fetched.outcomes,
                                source = fetched.source,
                                readFailures = fetched.readFailures,
                                updatedAt = Instant.now(),
                                weightWindow = fetched.weightWindow
                        )
                // When filterWithin reports false, the backfill stops and coverage_through is not
                // advanced.
                if (!viewModel.history.filterWithin(
                        fresh = listOf(record),
                        endDate = today,
                        days = 30L
                )
                )
                        return
                // A 500 ms pause follows each fetched and stored day, spacing out repository
                // reads. Skipped days add no delay.
                delay(500L)
            }
            val lastBackfilledDate = viewModel.readDate("coverage_through")
            // Coverage is marked through two days before today. The stored date is only ever moved
            // forward, never back.
            val throughDate = today.minusDays(2)
            if (lastBackfilledDate == null || throughDate.isAfter(lastBackfilledDate)) {
                viewModel.prefs.edit().putString("coverage_through", throughDate.toString()).apply()
            }
        } catch (error: CancellationException) {
            // Cancellation is rethrown so the caller's cancel still takes effect. Other exceptions
            // are swallowed.
            throw error
        } catch (error: Exception) {
            // Failures end the backfill without being reported.
        }
    }
}
