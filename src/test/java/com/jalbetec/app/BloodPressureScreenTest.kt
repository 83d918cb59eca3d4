/*
 * Drives MainActivity under Robolectric to the blood pressure screen and checks readings both on
 * screen and in the client that HealthConnectStandIn returns. Each test grants access through
 * openTheScreen, whose lambda can withhold permissions, and then works the Add reading editor.
 * readingsInHealthConnect reads the stored records back as systolic/diastolic strings, so the
 * screen and the store are checked separately. Records seeded with SeedRecords in a test body are
 * written before access is granted.
 */
package com.jalbetec.app

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.health.connect.client.records.BloodPressureRecord
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onAllNodesWithText
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.healthconnect.HealthConnectStandIn
import standin.healthconnect.SeedRecords

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class BloodPressureScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Returns once at least one node matches, passing a 30_000 limit to waitOnTheMainClock.
     */
    private fun waitFor(matcher: SemanticsMatcher) = compose.waitOnTheMainClock(30_000) {
        compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Reads every blood pressure record after the epoch from the client's fake and formats each
     * one in whole mmHg, so 120.0 and 80.0 give "120/80"; runBlocking is needed because
     * readRecords suspends.
     */
    private fun readingsInHealthConnect() = runBlocking {
        HealthConnectStandIn.client().fake.readRecords(ReadRecordsRequest(BloodPressureRecord::class, TimeRangeFilter.after(Instant.EPOCH)))
            .records.map { "${it.systolic.inMillimetersOfMercury.toInt()}/${it.diastolic.inMillimetersOfMercury.toInt()}" }
    }

    /**
     * grant receives the permission set being requested and returns the set to grant, so { it }
     * grants everything and a filter withholds part of it.
     */
    private fun openTheScreen(grant: (Set<String>) -> Set<String>) {
        compose.waitUntilAtLeastOneExists(hasText("Allow"), 10_000)
        compose.onNodeWithText("Allow").performClick()
        // The permission answer has to run on the activity, so it goes through onActivity.
        compose.activityRule.scenario.onActivity { HealthConnectStandIn.answerPermissionRequest(it, grant) }
        waitFor(hasText("Blood pressure"))
        // The floating tab bar covers most of the last body row: tap its uncovered bottom edge.
        compose.onAllNodes(hasText("Blood pressure")).onFirst().performScrollTo()
            .performTouchInput { click(Offset(centerX, bottom - 4f)) }
        // Readings appears only on the opened screen, which confirms that the tap navigated there.
        waitFor(hasText("Readings"))
    }

    @Test
    fun aReadingAddedInTheEditorShowsAndIsDeleted() {
        openTheScreen { it }
        compose.onNodeWithText("Add").performClick()
        waitFor(hasText("Add reading"))
        // The open editor, its picked date and time and the screen's navigation survive recreation.
        compose.activityRule.scenario.recreate()
        waitFor(hasText("Add reading"))
        // The test types 120 into index 0 and 80 into index 1 and expects "120 over 80", so index
        // 0 is the systolic field.
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("120")
        // Save stays disabled while only one field holds text, and again once the first field is
        // cleared.
        compose.onNodeWithText("Save reading").assertIsNotEnabled()
        fields[1].performTextInput("80")
        compose.onNodeWithText("Save reading").assertIsEnabled()
        fields[0].performTextReplacement("")
        compose.onNodeWithText("Save reading").assertIsNotEnabled()
        fields[0].performTextInput("120")
        compose.onNodeWithText("Save reading").performClick()
        // The saved reading's content description is also what the delete steps click to reopen
        // it.
        waitFor(hasContentDescription("120 over 80"))
        assertEquals(listOf("120/80"), readingsInHealthConnect())

        compose.onNodeWithContentDescription("120 over 80").performClick()
        waitFor(hasText("Delete reading"))
        compose.onNodeWithText("Delete reading").performClick()
        // Delete first asks for confirmation; only the dialog's own Delete button removes the
        // reading.
        compose.onNodeWithText("Delete this reading?").assertExists()
        compose.onNodeWithText("It will be removed from Health Connect as well. This cannot be undone.").assertExists()
        compose.onNodeWithText("Delete").performClick()
        // Waits for the row to disappear, then checks that the store is empty too, so the delete
        // reached Health Connect.
        compose.waitOnTheMainClock(30_000) {
            compose.onAllNodes(hasContentDescription("120 over 80")).fetchSemanticsNodes().isEmpty()
        }
        assertEquals(emptyList<String>(), readingsInHealthConnect())
    }

    @Test
    fun withoutWriteAccessSavingAsksForItAndWritesNothing() {
        // Withholds every permission string that contains WRITE, which leaves the reads granted.
        openTheScreen { asked -> asked.filterNot { "WRITE" in it }.toSet() }
        compose.onNodeWithText("Add").performClick()
        waitFor(hasText("Add reading"))
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("120")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("80")
        compose.onNodeWithText("Save reading").performClick()
        // Saving without write access shows a request for it instead of storing the reading; the
        // text is matched as a substring.
        waitFor(hasText("to save blood pressure to Health Connect to log a reading.", substring = true))
        assertEquals(emptyList<String>(), readingsInHealthConnect())
    }

    @Test
    fun todaysCardShowsAReadingOnceItIsAdded() {
        // A reading on today-1 gives the history work data to process before today's reading is
        // added.
        SeedRecords.seed("origin com.example.cuff\nblood-pressure today-1@08:00 135 88")
        openTheScreen { it }
        // The history work republishes the card when it ends: it has ended before the reading is added.
        compose.waitOnTheMainClock(60_000) { compose.activity.viewModel.deepScanJob?.isCompleted == true }
        compose.onNodeWithText("Add").performClick()
        waitFor(hasText("Add reading"))
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("118")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("76")
        compose.onNodeWithText("Save reading").performClick()
        waitFor(hasContentDescription("118 over 76"))
        // Back returns to the dashboard, where the blood pressure card must show the new reading.
        compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        // Both texts must sit on one node, which ties the value to the card.
        waitFor(hasText("Blood pressure") and hasText("118/76"))
    }

    @Test
    fun thePeriodPagesShowTheReadingsAndAMonthDayOpensItsWeek() {
        // Two readings today; 135/88 at 08:00 is the later one, so it is the one shown as latest.
        SeedRecords.seed("origin com.example.cuff\nblood-pressure today@07:00 120 80\nblood-pressure today@08:00 135 88")
        openTheScreen { it }
        // This week's page: the latest reading and the count.
        waitFor(hasText("2 readings in this window, latest in the period"))
        compose.onAllNodesWithText("This week").onFirst().assertExists()
        compose.onAllNodesWithText("135/88").onFirst().assertExists()
        // The month page; today's bar opens its week.
        compose.onNodeWithText("Month").performClick()
        // Today's label in the device locale, for example "Mon, Jan 6", serves both as the bar's
        // content description and as the link text clicked next.
        val day = LocalDate.now().format(DateTimeFormatter.ofPattern("EEE, MMM d", Locale.getDefault()))
        waitFor(hasContentDescription(day) and hasClickAction())
        compose.onAllNodes(hasContentDescription(day) and hasClickAction()).onFirst().performClick()
        compose.onNodeWithText("$day ›").performClick()
        waitFor(hasText("This week"))
        compose.onNodeWithText("2 readings in this window, latest in the period").assertExists()
    }
}
