package com.jalbetec.app

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import app.health.data.HealthRepository
import java.time.DayOfWeek
import java.time.LocalDate
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.healthconnect.HealthConnectStandIn
import standin.healthconnect.SeedRecords

/** Demo mode left after a grant, and the days that reach the local history rows (issue 17). */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class HistoryRowsTest {
    private val compose = createAndroidComposeRule<MainActivity>()
    // Steps today and yesterday only; a resting heart rate on each of the last 30 days.
    private val seed = object : ExternalResource() {
        override fun before() = SeedRecords.seed("origin com.example.watch\n" +
            "steps today@08:00 today@09:00 4000\nsteps today-1@08:00 today-1@09:00 11000\n" +
            (0..29).joinToString("\n") { "resting-heart-rate today-$it@07:00 60" })
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(seed).around(compose)

    private fun allow() {
        compose.waitUntilAtLeastOneExists(hasText("Allow"), 10_000)
        compose.onNodeWithText("Allow").performClick()
        compose.activityRule.scenario.onActivity { HealthConnectStandIn.answerPermissionRequest(it) }
        compose.waitUntilAtLeastOneExists(hasText("4,000"), 10_000)
    }

    @Test
    fun accessGrantedInHealthConnectDuringTheDemoShowsTheRealDay() {
        compose.waitUntilAtLeastOneExists(hasText("Try demo"), 10_000)
        compose.onNodeWithText("Try demo").performClick()
        compose.waitUntilAtLeastOneExists(hasText("Showing sample data"), 10_000)
        // Health Connect's own settings grant the reads; the user comes back to the app.
        HealthConnectStandIn.grantPermissions(HealthRepository.PERMISSIONS)
        compose.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
        compose.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        compose.waitUntilAtLeastOneExists(hasText("4,000"), 10_000)
        compose.onAllNodesWithText("Showing sample data").assertCountEquals(0)
    }

    @Test
    fun yesterdayReachesTheStepsOfThePeriod() {
        allow()
        compose.onAllNodesWithText("Steps").onFirst().performClick()
        compose.waitUntilAtLeastOneExists(hasText("Today, so far"), 10_000)
        // The shortest period that holds yesterday too (on a Monday the 1st of January, none does).
        val yesterday = LocalDate.now().minusDays(1)
        val period = when {
            yesterday.dayOfWeek != DayOfWeek.SUNDAY -> "Week"
            yesterday.dayOfMonth != yesterday.lengthOfMonth() -> "Month"
            else -> "Year"
        }
        compose.onNodeWithText(period).performClick()
        val total = if (yesterday.year == LocalDate.now().year) "15,000" else "4,000"
        compose.waitOnTheMainClock(60_000) { compose.onAllNodes(hasText(total)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun daysWithoutRecordsStayEmptyAndTheRestingHeartRateReachesTrends() {
        allow()
        compose.onNodeWithText("Trends").performClick()
        // Once the backfill has stored 20 days before this week, the resting rate has its usual band.
        compose.waitOnTheMainClock(180_000) {
            compose.onAllNodes(hasText("Usual 60 bpm – 60 bpm", substring = true)).fetchSemanticsNodes().isNotEmpty()
        }
        // The 28 days without steps are no zero days: steps has no usual band yet.
        compose.onNodeWithText("0 of 20 days so far for a usual range").assertExists()
        compose.onAllNodes(hasText("Usual 0", substring = true)).assertCountEquals(0)
    }
}
