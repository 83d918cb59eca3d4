/*
 * Robolectric Compose tests that launch MainActivity on a fixed phone-sized screen over Health
 * Connect records seeded beforehand, then drive the Today tab by its visible text. Each test calls
 * start, which taps the first screen's Allow and answers the permission request through
 * HealthConnectStandIn with a grant function choosing which of the asked permissions are given;
 * later prompts are answered by answer alone. The checks wait up to ten seconds for strings built
 * from the seed, so a changed seed line changes the expected text.
 */
package com.jalbetec.app

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.healthconnect.HealthConnectStandIn
import standin.healthconnect.SeedRecords

/** Jobs 4a–7 of the Today tab: picking a day, refreshing, the two prompts and a card's own grant. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class TodayJobsTest {
    private val compose = createAndroidComposeRule<MainActivity>()
    private val seed = object : ExternalResource() {
        override fun before() {
            // The figures asserted below come from these lines: 2,000 steps today, 7,000
            // yesterday, heart-rate samples 62 to 78, 72.5 kg and 121/79.
            SeedRecords.seed("""
                origin com.example.watch
                steps today@08:00 today@09:00 2000
                steps today-1@08:00 today-1@09:00 7000
                total-calories today@00:00 today@12:00 1500
                basal-metabolic-rate today@06:00 1600
                heart-rate today@08:00 today@08:30 62 70 78
                weight today@07:00 72.5
                blood-pressure today@07:10 121 79
                exercise today@17:00 today@18:00 running
            """.trimIndent())
        }
    }

    /**
     * RuleChain makes seed the outer rule, so its before() runs ahead of the compose rule
     * launching MainActivity; reversed, the activity would start before any record exists.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(seed).around(compose)

    private val history = "android.permission.health.READ_HEALTH_DATA_HISTORY"
    private val basal = "android.permission.health.READ_BASAL_METABOLIC_RATE"

    /** Taps Allow on the first screen and answers the permission screen with [grant]; returns what was asked. */
    private fun start(grant: (Set<String>) -> Set<String>): Set<String> {
        compose.waitUntilAtLeastOneExists(hasText("Allow"), 10_000)
        compose.onNodeWithText("Allow").performClick()
        return answer(grant)
    }

    /**
     * waitForIdle first lets the permission request raised by the last click be registered before
     * it is answered. The callback stores the set the app asked for and returns grant's choice, by
     * default everything asked; asked stays empty if the callback never runs, which fails the
     * assertEquals checks that use it.
     */
    private fun answer(grant: (Set<String>) -> Set<String> = { it }): Set<String> {
        var asked = emptySet<String>()
        compose.waitForIdle()
        compose.activityRule.scenario.onActivity { HealthConnectStandIn.answerPermissionRequest(it) { a -> asked = a; grant(a) } }
        return asked
    }

    @Test
    fun pickingYesterdayShowsYesterdaysSteps() {
        start { it - basal }
        compose.waitUntilAtLeastOneExists(hasText("2,000"), 10_000)
        compose.onAllNodes(hasText("Today")).onFirst().performClick()
        compose.onNodeWithText("Yesterday").performClick()
        compose.waitUntilAtLeastOneExists(hasText("7,000"), 10_000)
        // Heart rate was recorded today only: yesterday's card has no data.
        compose.onNodeWithText("No heart data that day", substring = true).assertExists()
    }

    @Test
    fun theBodyAndWorkoutCardsShowTheSeededReadings() {
        start { it }
        compose.waitUntilAtLeastOneExists(hasText("2,000"), 10_000)
        // The body and workout cards lie further down the first scrollable list, so it is scrolled
        // until the node of the seeded running session exists before the values are checked.
        compose.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText("Run"))
        compose.waitUntilAtLeastOneExists(hasText("121/79"), 10_000)
        compose.onNodeWithText("72.5").assertExists()
    }

    @Test
    fun pullToRefreshReadsARecordWrittenSinceStart() {
        start { it }
        compose.waitUntilAtLeastOneExists(hasText("2,000"), 10_000)
        // Adds 500 steps after the first read; only a fresh read can turn 2,000 into 2,500.
        SeedRecords.seed("origin com.example.watch\nsteps today@10:00 today@11:00 500")
        compose.onAllNodes(hasScrollAction()).onFirst().performTouchInput { swipeDown() }
        compose.waitUntilAtLeastOneExists(hasText("2,500"), 10_000)
    }

    @Test
    fun theRestingCaloriesPromptAsksForBasalRateAndTheCardShowsTheEstimate() {
        start { it - basal }
        compose.waitUntilAtLeastOneExists(hasText("Estimate active calories"), 10_000)
        // onNodeWithText needs exactly one match, so this click also checks that the first
        // screen's Allow is gone and only the prompt's remains.
        compose.onNodeWithText("Allow").performClick()
        assertEquals(setOf(basal), answer())
        compose.waitUntilAtLeastOneExists(hasText("Active kcal (est.)", substring = true), 10_000)
        compose.onNodeWithText("Estimate active calories").assertDoesNotExist()
    }

    @Test
    fun theUnlockPastDataPromptAsksForHistory() {
        start { it }
        compose.waitUntilAtLeastOneExists(hasText("Unlock past data"), 10_000)
        compose.onNodeWithText("Allow").performClick()
        assertEquals(setOf(history), answer())
        compose.waitUntilDoesNotExist(hasText("Unlock past data"), 10_000)
    }

    @Test
    fun aCardsGrantAsksForItsOwnTypeAndFillsTheCard() {
        // Only READ_STEPS is granted, so the heart card shows "Grant access" while the steps card
        // still fills.
        start { asked -> asked.filter { it.endsWith("READ_STEPS") }.toSet() }
        compose.waitUntilAtLeastOneExists(hasText("2,000"), 10_000)
        compose.onAllNodes(hasText("Grant access")).onFirst().performClick()
        // The card's grant asks for its four types alone, not the whole set again.
        assertEquals(setOf("HEART_RATE", "RESTING_HEART_RATE", "HEART_RATE_VARIABILITY", "RESPIRATORY_RATE").map { "android.permission.health.READ_$it" }.toSet(), answer())
        // 62 and 78 are the lowest and highest of the seeded samples 62, 70 and 78.
        compose.waitUntilAtLeastOneExists(hasText("Range 62–78"), 10_000)
    }

    // Rules the jobs rest on.

    @Test
    fun aSecondPullWithinTwoMinutesDoesNotReadAgain() {
        start { it }
        compose.waitUntilAtLeastOneExists(hasText("2,000"), 10_000)
        SeedRecords.seed("origin com.example.watch\nsteps today@10:00 today@11:00 500")
        compose.onAllNodes(hasScrollAction()).onFirst().performTouchInput { swipeDown() }
        compose.waitUntilAtLeastOneExists(hasText("2,500"), 10_000)
        // Read, this second 500 would make 3,000; still seeing 2,500 after the two-second sleep
        // and idle shows the pull within two minutes did no read.
        SeedRecords.seed("origin com.example.watch\nsteps today@12:00 today@13:00 500")
        compose.onAllNodes(hasScrollAction()).onFirst().performTouchInput { swipeDown() }
        Thread.sleep(2_000)
        compose.waitForIdle()
        compose.onNodeWithText("2,500").assertExists()
    }

    @Test
    fun notNowOnTheRestingCaloriesPromptAsksNothingAndLeavesThePastDataPrompt() {
        start { it - basal }
        compose.waitUntilAtLeastOneExists(hasText("Estimate active calories"), 10_000)
        compose.onNodeWithText("Not now").performClick()
        compose.waitUntilAtLeastOneExists(hasText("Unlock past data"), 10_000)
        compose.onNodeWithText("Estimate active calories").assertDoesNotExist()
        // Not now must leave no permission request waiting to be answered.
        compose.activityRule.scenario.onActivity { assertFalse(HealthConnectStandIn.hasPendingPermissionRequest(it)) }
    }
}
