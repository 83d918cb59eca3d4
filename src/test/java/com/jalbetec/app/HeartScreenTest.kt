package com.jalbetec.app

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.test.espresso.Espresso
import org.junit.Rule
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import androidx.compose.ui.test.onFirst
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.healthconnect.HealthConnectStandIn
import standin.healthconnect.SeedRecords

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class HeartScreenTest {
    private val compose = createAndroidComposeRule<MainActivity>()
    private val seed = object : ExternalResource() {
        override fun before() = SeedRecords.seed("""
            origin com.example.watch
            heart-rate today@08:00 today@08:30 60 72 84
            heart-rate today@12:00 today@12:30 66 90
            resting-heart-rate today@07:00 55
            resting-heart-rate today-2@07:00 58
            hrv today@07:00 42
            sleep today-1@23:00 today@07:00
        """.trimIndent())
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(seed).around(compose)

    @Test
    fun theHeartScreenShowsTheDaysFiguresAndItsCloseUpReturnsToIt() {
        compose.waitUntilAtLeastOneExists(hasText("Allow"), 10_000)
        compose.onNodeWithText("Allow").performClick()
        compose.activityRule.scenario.onActivity { HealthConnectStandIn.answerPermissionRequest(it) }
        compose.waitUntilAtLeastOneExists(hasText("Heart"), 10_000)
        compose.onNodeWithText("Heart").performClick()
        compose.waitUntilAtLeastOneExists(hasText("Lowest"), 10_000)
        // The day page: lowest, average, highest and HRV; the resting rate is also the page's figure.
        for (value in listOf("60", "74", "90", "42")) compose.onNodeWithText(value).assertExists()
        compose.onAllNodesWithText("55").assertCountEquals(2)
        compose.onRoot().captureToImage() // draws the hourly chart
        // Today's readings note opens the close-up, under its header.
        compose.onNodeWithText("5 readings today, about one every 64 minutes. Google Health draws one every five minutes.").performClick()
        // The 6h window around the last reading (12:15) holds the two noon readings.
        compose.waitUntilAtLeastOneExists(hasText("THIS WINDOW"), 10_000)
        compose.onNodeWithText("Readings close-up").assertExists()
        for (value in listOf("66", "12:00 PM", "90", "2")) compose.onNodeWithText(value).assertExists()
        compose.onNodeWithText("2 readings in this window, about one every 15 minutes.").assertExists()
        compose.onRoot().captureToImage() // draws the window's line chart
        // One window earlier holds the morning's three.
        compose.onNodeWithText("\u2039 Earlier").performClick()
        compose.waitUntilAtLeastOneExists(hasText("3 readings in this window, about one every 10 minutes."), 10_000)
        for (value in listOf("60", "8:00 AM", "84", "3")) compose.onNodeWithText(value).assertExists()
        // The span options: 12h around the window's middle (6:15 AM) holds the morning and noon's
        // first; the night's chip takes the sleep's part of the day.
        compose.onNodeWithText("12h").performClick()
        compose.waitUntilAtLeastOneExists(hasText("12:15 AM to 12:15 PM"), 10_000)
        compose.onNodeWithText("4 readings in this window, about one every 80 minutes.").assertExists()
        compose.onNodeWithText("Night").performClick()
        compose.waitUntilAtLeastOneExists(hasText("12:00 AM to 7:00 AM"), 10_000)
        compose.onNodeWithText("No readings in this window.").assertExists()
        compose.onNodeWithText("\u2039 Back").performClick()
        compose.waitUntilAtLeastOneExists(hasText("Lowest"), 10_000)
        // A page back (once the backfill has stored the past days) is yesterday's, without today's readings note.
        compose.waitOnTheMainClock(60_000) { compose.onAllNodes(hasText("\u2039") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("\u2039").performClick()
        compose.waitUntilAtLeastOneExists(hasText("No heart rate recorded that day"), 10_000)
        compose.onAllNodesWithText("readings today", substring = true).assertCountEquals(0)
        // The week page: the resting rates of its days (today's and, once the backfill has stored
        // it, the day before yesterday's), averaged.
        compose.onNodeWithText("Week").performClick()
        val today = LocalDate.now()
        val monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
        val resting = listOf(today to 55, today.minusDays(2) to 58).filter { !it.first.isBefore(monday) }.map { it.second }
        val recorded = "${resting.size} of ${ChronoUnit.DAYS.between(monday, today) + 1} days recorded"
        compose.waitOnTheMainClock(60_000) { compose.onAllNodes(hasText(recorded)).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText(Math.round(resting.average()).toString()).onFirst().assertExists()
        compose.onNodeWithText("Lowest resting").assertExists()
        // The year page's average of 55 and 58 rounds to 57.
        if (today.minusDays(2).year == today.year) {
            compose.onNodeWithText("Year").performClick()
            compose.waitOnTheMainClock(60_000) { compose.onAllNodes(hasText("2 of ${today.dayOfYear} days recorded")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("57").assertExists()
        }
        Espresso.pressBackUnconditionally()
        compose.waitUntilAtLeastOneExists(hasText("Hydration"), 10_000)
        // A past day keeps no readings, and its note says so.
        compose.onAllNodes(hasText("Today")).onFirst().performClick()
        compose.onNodeWithText("Yesterday").performClick()
        compose.onNodeWithText("Heart").performClick()
        compose.waitUntilAtLeastOneExists(hasText("Readings aren't kept for a past day."), 10_000)
        // Heart opens on the picked day's page.
        compose.waitUntilAtLeastOneExists(hasText("No heart rate recorded that day"), 10_000)
    }
}
