package app.sync

import app.data.history.DayFileExistsCheck
import app.data.history.DayFileRead
import app.data.history.DayStatsUtils
import app.data.history.HistoryTimeMath
import app.health.data.DailySummaryReader
import app.health.data.HealthPermissions
import app.data.history.StoredDayMapper
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class BackfillCoverage(
        private val viewModel: HealthViewModel,
        private val today: LocalDate,
        private val source: String,
        private val mutedWaterSources: Set<String>,
        private val grantedReads: Set<String>
) {

    suspend fun backfill() {
        try {
            // The range comes from today and the stored coverage_through date. That key is written
            // only after the loop finishes without returning early.
            for (day in viewModel.readDate("coverage_through").let { HistoryTimeMath.recentDateRangeExcludingToday(today, it) + DayStatsUtils.recentDateRange(today, it) }.distinct()) {
                // Without past data a read reaches back only to 30 days before the grant, which cuts day
                // T-30: it is left to the deep sync, which reads it whole once past data is granted.
                if (day == today.minusDays(30) && !viewModel.repository.hasHistoryPermission()) continue
                // Days whose file already exists are skipped, so repeated runs fetch only missing
                // days; a day whose file was read before it closed (yesterday, stored as today) is read again.
                if (withContext(Dispatchers.IO) { DayFileExistsCheck(viewModel.processor, day)() && DayFileRead(viewModel.processor, day)()
                        ?.let { HistoryTimeMath.isRecentReading(day, it.readAtMillis, today, ZoneId.systemDefault()) } != true }) continue
                val fetched =
                        DailySummaryReader(
                                viewModel.settings.value.waterGoal,
                                viewModel.repository,
                                source,
                                day,
                                grantedReads,
                                mutedWaterSources
                        ).read()
                if (HealthPermissions.anyReadGranted(fetched.outcomes, grantedReads)) return
                val stored =
                        StoredDayMapper.fromData(
                                date = day,
                                data = fetched.data,
                                heartRateRanges = emptyList(),
                                trends = emptyList(),
                                source = fetched.source,
                                grantedReads = grantedReads,
                                readAt = Instant.now()
                        )
                viewModel.saveDay(stored, false)
                val record =
                        toDailyRecord(
                                current = fetched.data,
                                outcomes = fetched.outcomes,
                                source = fetched.source,
                                readFailures = fetched.readFailures,
                                updatedAt = Instant.now(),
                                weightWindow = fetched.weightWindow
                        )
                // When saveRecent reports false, the backfill stops and coverage_through is not
                // advanced.
                if (!viewModel.history.saveRecent(
                        records = listOf(record),
                        today = today,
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
