package com.jalbetec.app

import android.content.Context
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.health.connect.client.records.HeartRateVariabilityRmssdRecord
import androidx.health.connect.client.records.metadata.Metadata
import app.data.history.snapshotEntries
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.healthconnect.HealthConnectStandIn
import standin.healthconnect.SeedRecords

/** The deep history sync: once past data may be read, older days come in segment by segment. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class DeepHistoryTest {
    private val compose = createAndroidComposeRule<MainActivity>()
    private val seed = object : ExternalResource() {
        override fun before() = SeedRecords.seed("origin com.example.watch\n" +
            (0..70).joinToString("\n") { "steps today-$it@08:00 today-$it@09:00 8000" } +
            // The day at the edge of the 30-day window, before the cut of a read without past data.
            "\nsteps today-30@00:00 today-30@00:30 1000")
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(seed).around(compose)

    private fun allowAll() {
        compose.waitUntilAtLeastOneExists(hasText("Allow"), 10_000)
        compose.onNodeWithText("Allow").performClick()
        compose.activityRule.scenario.onActivity { HealthConnectStandIn.answerPermissionRequest(it) }
        compose.waitOnTheMainClock(240_000) { compose.onAllNodes(hasText("Unlock past data")).fetchSemanticsNodes().isNotEmpty() }
        // The backfill of the days readable without past data ends before past data is granted.
        compose.waitOnTheMainClock(240_000) { compose.activity.getSharedPreferences("health_dashboard", Context.MODE_PRIVATE).contains("coverage_through") }
        compose.onNodeWithText("Allow").performClick()
        compose.activityRule.scenario.onActivity { HealthConnectStandIn.answerPermissionRequest(it) }
    }

    @Test
    fun grantingPastDataReadsTheOlderDays() {
        allowAll()
        val prefs = compose.activity.getSharedPreferences("health_dashboard", Context.MODE_PRIVATE)
        compose.waitOnTheMainClock(240_000) { prefs.contains("deep_through") }
        // A day the deep sync read, without an exercise session, keeps its exercise minutes empty.
        val older = runBlocking { compose.activity.viewModel.history.snapshotEntries() }.single { it.date == LocalDate.now().minusDays(60) }
        assertEquals(8000 to null, older.steps to older.activeMinutes)
        // Ten same weekdays of 8,000 steps give Today's steps card its usual band.
        compose.waitUntilAtLeastOneExists(hasText("usual 8,000", substring = true), 10_000)
        // The year's total holds the edge day whole once past data is granted.
        val today = LocalDate.now()
        val days = (0..70L).map { today.minusDays(it) }.filter { it.year == today.year }
        compose.onAllNodesWithText("Steps").onFirst().performClick()
        compose.waitUntilAtLeastOneExists(hasText("Today, so far"), 10_000)
        compose.onNodeWithText("Year").performClick()
        val total = "%,d".format(days.size * 8000 + days.count { it == today.minusDays(30) } * 1000)
        compose.waitOnTheMainClock(60_000) { compose.onAllNodes(hasText(total)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Trends").performClick()
        compose.waitUntilAtLeastOneExists(hasText("71 days readable"), 10_000)
    }

    @Test
    fun aReadStoppedAtThePageLimitHalvesTheSegment() {
        // 50 pages of 1,000 HRV samples still leave a page: the read stops early.
        val zone = ZoneId.systemDefault()
        val start = LocalDate.now(zone).minusDays(60).atStartOfDay(zone).toInstant()
        runBlocking {
            HealthConnectStandIn.client().fake.insertRecords((0 until 50_001).map {
                val at = start.plusSeconds(it.toLong())
                HeartRateVariabilityRmssdRecord(at, zone.rules.getOffset(at), 40.0, Metadata.manualEntry())
            })
        }
        allowAll()
        val prefs = compose.activity.getSharedPreferences("health_dashboard", Context.MODE_PRIVATE)
        compose.waitOnTheMainClock(240_000) { prefs.contains("deep_segment_days") }
        assertEquals(182, prefs.getInt("deep_segment_days", 0))
    }
}
