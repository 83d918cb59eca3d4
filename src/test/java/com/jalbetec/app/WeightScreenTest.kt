/*
 * Robolectric Compose tests of the weight screen, opened from the Today list once the backfill job
 * has finished. The first test checks the stats of two scale weigh-ins, then adds, edits and
 * deletes entries through the sheet, comparing the screen's arrows with the kilograms left in the
 * fake Health Connect store; the second checks that deleting the app's own entry for a past day
 * brings the other source's entry of that day back onto the screen. waitFor keeps the main clock
 * moving while it polls, which the backfill's pauses need.
 */
package com.jalbetec.app

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.health.connect.client.records.WeightRecord
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter
import androidx.health.connect.client.units.Mass
import java.time.Instant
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

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class WeightScreenTest {
    private val compose = createAndroidComposeRule<MainActivity>()
    private val seed = object : ExternalResource() {
        // 73.4 three days ago, then 72.5 two days ago: the drop of 0.9 and the range 72.5-73.4
        // asserted in the first test.
        override fun before() = SeedRecords.seed("origin com.example.scale\nweight today-3@07:00 73.4\nweight today-2@07:00 72.5")
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(seed).around(compose)

    /** Waits with the main clock moving (the backfill pauses between days on it). */
    private fun waitFor(matcher: SemanticsMatcher) = compose.waitOnTheMainClock(30_000) {
        compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()
    }

    private fun weighInsInHealthConnect() = runBlocking {
        // Reads every weight record since the epoch straight from fake and maps each to kilograms;
        // the assertions compare this list in order.
        HealthConnectStandIn.client().fake.readRecords(ReadRecordsRequest(WeightRecord::class, TimeRangeFilter.after(Instant.EPOCH)))
            .records.map { it.weight.inKilograms }
    }

    private fun saveInSheet(step: String) {
        waitFor(hasText("Add weight"))
        // The sheet's steppers come after the screen's own "‹" and "+" (back, Add weight).
        compose.onAllNodes(hasText(step)).onLast().performClick()
        compose.onNodeWithText("Save weigh-in").performClick()
    }

    @Test
    fun weighInsShowWithTheirChangeAndAreAddedEditedAndDeleted() {
        compose.waitUntilAtLeastOneExists(hasText("Allow"), 10_000)
        compose.onNodeWithText("Allow").performClick()
        // Reads only: saving a weigh-in asks for WRITE_WEIGHT first.
        compose.activityRule.scenario.onActivity { activity ->
            HealthConnectStandIn.answerPermissionRequest(activity) { asked -> asked.filterNot { "WRITE" in it }.toSet() }
        }
        waitFor(hasText("Blood pressure"))
        // The backfill stores the past days (half a second apart) as history rows; the list is read when it opens.
        compose.waitOnTheMainClock(60_000) {
            compose.activity.viewModel.backfillJob?.isCompleted == true
        }
        compose.onAllNodes(hasText("Blood pressure")).onFirst().performScrollTo()
        compose.onAllNodes(hasText("Weight")).onFirst().performClick()
        waitFor(hasText("▼ 0.9"))
        // The stats of the two weigh-ins: the latest against the day before, the 30-day change and range.
        compose.onNodeWithText("down 0.9 kg since", substring = true).assertExists()
        compose.onNodeWithText("down 0.9").assertExists()
        compose.onNodeWithText("72.5-73.4").assertExists()

        compose.onNodeWithContentDescription("Add weight").performClick()
        // With no write permission yet, the save stops at "Permission needed"; after OK, the write
        // request is answered with everything it asked and the same save is repeated.
        saveInSheet("+")
        waitFor(hasText("Permission needed"))
        compose.onNodeWithText("OK").performClick()
        compose.activityRule.scenario.onActivity { HealthConnectStandIn.answerPermissionRequest(it) }
        compose.onNodeWithContentDescription("Add weight").performClick()
        saveInSheet("+")
        // The save stored 73.5, 1.0 above the latest 72.5, and the store then holds both scale
        // records plus the new one.
        waitFor(hasText("▲ 1.0"))
        compose.onNodeWithText("up 1.0 kg since", substring = true).assertExists()
        // Kilograms are rounded to tenths first, so a value such as 73.4000001 still matches 73.4.
        assertEquals(listOf(73.4, 72.5, 73.5), weighInsInHealthConnect().map { Math.round(it * 10) / 10.0 })

        // Editing the weigh-in of two days ago (a past day's file and history row are stored again).
        compose.onAllNodes(hasText("▼ 0.9")).onFirst().performClick()
        saveInSheet("\u2039")
        waitFor(hasText("▲ 1.1"))
        compose.onNodeWithText("▼ 1.0").assertExists()

        // The long press on today's ▲ 1.1 row opens the delete confirmation for the 73.5 entry.
        compose.onAllNodes(hasText("▲ 1.1")).onFirst().performTouchInput { longClick() }
        waitFor(hasText("Delete entry?"))
        compose.onNodeWithText("Delete").performClick()
        compose.waitOnTheMainClock(30_000) {
            compose.onAllNodes(hasText("73.5 kg")).fetchSemanticsNodes().isEmpty()
        }
        // The scale's 72.5 is still stored beside 72.4: the edit added the app's own record for
        // that day instead of changing the scale's.
        assertEquals(listOf(73.4, 72.5, 72.4), weighInsInHealthConnect().map { Math.round(it * 10) / 10.0 })
    }

    @Test
    fun aDeletedPastWeighInLeavesThatDaysOtherWeighInOnTheScreen() {
        // The scale's weigh-in of five days ago, and the app's own of that day saved in an earlier session.
        SeedRecords.seed("origin com.example.scale\nweight today-5@06:00 74.0")
        val day = LocalDate.now().minusDays(5)
        // Noon local time five days ago, with the zone offset in force at that instant; the client
        // record id carries the day in ISO form.
        val at = day.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant()
        runBlocking {
            HealthConnectStandIn.client().fake.insertRecords(listOf(WeightRecord(at, ZoneId.systemDefault().rules.getOffset(at),
                Mass.kilograms(75.0), Metadata.manualEntry("jalbetec-weight-$day"))))
        }
        compose.waitUntilAtLeastOneExists(hasText("Allow"), 10_000)
        compose.onNodeWithText("Allow").performClick()
        compose.activityRule.scenario.onActivity { HealthConnectStandIn.answerPermissionRequest(it) }
        compose.waitOnTheMainClock(60_000) { compose.activity.viewModel.backfillJob?.isCompleted == true }
        compose.onAllNodes(hasText("Blood pressure")).onFirst().performScrollTo()
        compose.onAllNodes(hasText("Weight")).onFirst().performClick()
        // While both exist, the screen shows the app's 75.0 for that day rather than the scale's
        // 74.0.
        waitFor(hasText("75.0 kg"))
        compose.onNodeWithText("75.0 kg").performTouchInput { longClick() }
        waitFor(hasText("Delete entry?"))
        compose.onNodeWithText("Delete").performClick()
        // Deleting the app's entry brings the scale's 74.0 of the same day back onto the screen.
        waitFor(hasText("74.0 kg"))
        compose.onNodeWithText("75.0 kg").assertDoesNotExist()
    }
}
