package com.jalbetec.app

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.healthconnect.HealthConnectStandIn
import standin.healthconnect.SeedRecords

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class TrendsTabTest {
    private val compose = createAndroidComposeRule<MainActivity>()
    private val seed = object : ExternalResource() {
        // 40 days of about 8,000 steps and a steady weight, and a quiet today.
        override fun before() = SeedRecords.seed("origin com.example.watch\n" +
            (1..40).joinToString("\n") { "steps today-$it@08:00 today-$it@09:00 ${8000 + (it % 5) * 100}\nweight today-$it@07:00 72.5" } +
            "\nsteps today@08:00 today@09:00 500")
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(seed).around(compose)

    @Test
    fun theBackfilledHistoryGivesTheUsualBandAndAMovedMetric() {
        compose.waitUntilAtLeastOneExists(hasText("Allow"), 10_000)
        compose.onNodeWithText("Allow").performClick()
        compose.activityRule.scenario.onActivity { HealthConnectStandIn.answerPermissionRequest(it) }
        compose.waitUntilAtLeastOneExists(hasText("Trends"), 10_000)
        compose.onNodeWithText("Trends").performClick()
        // The backfill reads the last 30 days one by one, pausing between days on the main clock.
        compose.waitOnTheMainClock(180_000) {
            compose.onAllNodes(hasText("30 days readable")).fetchSemanticsNodes().isNotEmpty()
        }
        compose.waitUntilAtLeastOneExists(hasText("Usual 8,100 – 8,300 · below your usual", substring = true), 10_000)
        compose.onNodeWithText("MOVED").assertExists()
        // Weight held: the Steady card, below what moved.
        compose.onNodeWithText("STEADY").assertExists()
        compose.onNodeWithText("Nothing here departed as far as the metrics above.").assertExists()
        // No heart, sleep or water record was seeded: those metrics have no usual band yet.
        compose.onAllNodes(hasText("Usual 0", substring = true)).assertCountEquals(0)
        // A moved row opens its detail screen; Back returns to Trends.
        compose.onNodeWithText(", was ", substring = true).performClick()
        compose.waitUntilAtLeastOneExists(hasText("Today, so far"), 10_000)
        compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitUntilAtLeastOneExists(hasText("YOUR USUAL"), 10_000)
        // Swiping right pages back to the week before: its steps against the week before it, and
        // fewer than 20 days behind it for a usual band.
        compose.onAllNodes(hasText("of 20 days so far", substring = true)).assertCountEquals(0)
        compose.onNodeWithText("YOUR USUAL").performTouchInput { swipeRight(startX = 0f, endX = 700f) }
        compose.waitUntilAtLeastOneExists(hasText("8,214, was 8,200"), 10_000)
        compose.onAllNodes(hasText("of 20 days so far", substring = true)).assertCountEquals(2)
        // A month compares against the 30 days before it, which the 40 days cannot fill.
        compose.onNodeWithText("This month").performClick()
        compose.waitUntilAtLeastOneExists(hasText("NOT ENOUGH TO COMPARE"), 10_000)
    }
}
