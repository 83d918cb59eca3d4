/*
 * Tests the history backfill, which reads past days from Health Connect into the view model's
 * history and records the last day it has covered. Each test seeds steps for the ten days before
 * today, sets coverage_through to five days back, and runs BackfillCoverage with a permission set
 * the app believes it holds. The grants actually given to HealthConnectStandIn decide whether the
 * reads succeed.
 */
package app.sync

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.data.history.StoredDayMapper
import app.data.history.snapshotEntries
import app.health.data.DailySummaryReader
import app.health.data.HealthRepository
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.healthconnect.HealthConnectStandIn
import standin.healthconnect.SeedRecords

@RunWith(RobolectricTestRunner::class)
class BackfillCoverageTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val today = LocalDate.now()

    /**
     * before runs on the fresh view model ahead of the seeding, so a test can store a day first.
     */
    private fun backfill(granted: Set<String>, before: suspend (HealthViewModel) -> Unit = {}): HealthViewModel {
        val viewModel = HealthViewModel(app)
        runBlocking { before(viewModel) }
        // Day n back gets 1000 × n steps, so each stored row shows which day it came from.
        SeedRecords.seed("origin com.example.watch\n" +
            (1..10).joinToString("\n") { "steps today-$it@08:00 today-$it@09:00 ${1000 * it}" })
        viewModel.prefs.edit().putString("coverage_through", today.minusDays(5).toString()).apply()
        runBlocking { BackfillCoverage(viewModel, today, app.packageName, emptySet(), granted).backfill() }
        return viewModel
    }

    @Test
    fun aBackfillResumesAfterTheStoredCoverageAndMovesItToTheDayBeforeYesterday() {
        HealthConnectStandIn.grantPermissions(HealthRepository.PERMISSIONS)
        val viewModel = backfill(HealthRepository.PERMISSIONS)
        val rows = runBlocking { viewModel.history.snapshotEntries() }.sortedBy { it.date }
        // Days four to one back are stored; day five back was already covered, so it is not read
        // again.
        assertEquals((4L downTo 1L).map { today.minusDays(it) }, rows.map { it.date })
        assertEquals(listOf(4000, 3000, 2000, 1000), rows.map { it.steps })
        // Yesterday is stored, but coverage moves only to the day before yesterday.
        assertEquals(today.minusDays(2), viewModel.readDate("coverage_through"))
    }

    @Test
    fun yesterdayStoredBeforeItClosedIsReadAgain() {
        HealthConnectStandIn.grantPermissions(HealthRepository.PERMISSIONS)
        val yesterday = today.minusDays(1)
        // The read happens before the seeding, so yesterday is saved with no steps and a noon
        // timestamp inside that same day.
        val viewModel = backfill(HealthRepository.PERMISSIONS) { vm ->
            // Yesterday's file as the app stored it yesterday at noon, while it was still today (no steps yet).
            val read = DailySummaryReader(vm.settings.value.waterGoal, vm.repository, app.packageName, yesterday, HealthRepository.PERMISSIONS, emptySet()).read()
            vm.saveDay(StoredDayMapper.fromData(yesterday, read.data, emptyList(), emptyList(), read.source, HealthRepository.PERMISSIONS,
                yesterday.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant()), false)
        }
        // The backfill read yesterday again and replaced the empty save with the seeded 1000.
        assertEquals(1000, runBlocking { viewModel.history.snapshotEntries() }.single { it.date == yesterday }.steps)
    }

    @Test
    fun aGrantedReadThatFailsStopsTheBackfillAndKeepsItsCoverage() {
        // The app counts on its grants, but Health Connect no longer holds them: every read fails.
        val viewModel = backfill(HealthRepository.PERMISSIONS)
        assertEquals(emptyList<Any>(), runBlocking { viewModel.history.snapshotEntries() })
        // Nothing is stored, and coverage stays five days back, so a later run retries the same
        // days.
        assertEquals(today.minusDays(5), viewModel.readDate("coverage_through"))
    }
}
