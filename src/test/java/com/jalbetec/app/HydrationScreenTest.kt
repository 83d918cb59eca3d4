/*
 * Drives the Hydration screen end to end from three seeded water records. It grants every
 * permission except the write one, checks today's and the week's figures, and logs a drink that
 * first triggers a permission prompt and is then saved. It also mutes one source app and unmutes
 * it from Settings. The seed rule runs outside the compose rule, so the records exist before
 * MainActivity starts. Each step relies on the state the step before left, so the steps must run
 * in this order, and the expected figures count the two identical 600 ml records at 7:00 as one
 * drink.
 */
package com.jalbetec.app

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.HydrationRecord
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import settings.SettingsPreferences
import standin.healthconnect.HealthConnectStandIn
import standin.healthconnect.SeedRecords

// 320dp wide: wider windows make a text field in a dialog never idle under Robolectric (robolectric#8460).
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h891dp-xhdpi")
class HydrationScreenTest {
    private val compose = createAndroidComposeRule<MainActivity>()
    /**
     * Each origin line names the app the records below it come from, so the drinks app logs the
     * same 600 ml at 7:00 as the watch.
     */
    private val seed = object : ExternalResource() {
        override fun before() = SeedRecords.seed("""
            origin com.example.watch
            water today@07:00 today@07:01 600
            origin com.example.drinks
            water today@10:00 today@10:01 400
            water today@07:00 today@07:01 600
        """.trimIndent())
    }

    /**
     * The chain seeds the records before the compose rule launches the activity; with the rules
     * the other way round, the app could read Health Connect before the records exist.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(seed).around(compose)

    /**
     * Opens the add dialog, types [ml] into its only text field and taps the confirm button, whose
     * label repeats the amount, e.g. "Add 250 ml"; the match is limited to nodes inside the dialog
     * so only its button is tapped.
     */
    private fun logWater(ml: String) {
        compose.onNodeWithText("Add").performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement(ml)
        compose.onNode(hasText("Add $ml ml") and hasAnyAncestor(isDialog())).performClick()
    }

    /**
     * Scrolls the first container that can scroll to a node until the drinks app's 400 ml entry is
     * composed, then returns it, since the entry may sit below the visible part of the list.
     */
    private fun entry(): SemanticsNodeInteraction {
        compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("400 ml"))
        return compose.onNodeWithText("400 ml")
    }

    @Test
    fun loggingWaterAddsARecordAndMutingASourceDropsItsEntries() {
        // The write permission is left out of the first grant so that logging water runs into the
        // permission prompt later.
        val write = HealthPermission.getWritePermission(HydrationRecord::class)
        compose.waitUntilAtLeastOneExists(hasText("Allow"), 10_000)
        compose.onNodeWithText("Allow").performClick()
        // Grants every permission the app asked for except WRITE_HYDRATION.
        compose.activityRule.scenario.onActivity { HealthConnectStandIn.answerPermissionRequest(it) { asked -> asked - write } }
        compose.waitUntilAtLeastOneExists(hasText("Log water"), 10_000)
        compose.onNodeWithText("Log water").performScrollTo()
        compose.onNodeWithText("Hydration").performClick()
        // Today's page: the total against the goal, its tiles, and a bar for each hour with water.
        compose.waitUntilAtLeastOneExists(hasText("L of 2.0 L"), 10_000)
        // The expected total is 600 + 400 = 1,000 ml, shown as 1.0, and 1,000 of 2,000 ml is the
        // 50 checked under "Of goal".
        compose.waitUntilAtLeastOneExists(hasText("1.0"), 10_000)
        compose.onNodeWithText("Of goal").assertExists()
        compose.onNodeWithText("50").assertExists()
        compose.onNode(hasContentDescription("7am · 600 ml")).assertExists()
        compose.onNode(hasContentDescription("10am · 400 ml")).assertExists()
        entry().assertExists()

        // The week page: daily bars and the days' figures.
        compose.onNodeWithText("Week").performClick()
        compose.waitUntilAtLeastOneExists(hasText("Daily average"), 10_000)
        compose.onNodeWithText("Best day").assertExists()
        compose.onNodeWithText("Days recorded").assertExists()
        compose.onNodeWithText("Day").performClick()
        compose.waitUntilAtLeastOneExists(hasText("L of 2.0 L"), 10_000)

        // Without WRITE_HYDRATION the drink asks for it; once granted, the next drink is saved.
        logWater("250")
        // The first 250 ml is refused for want of the write permission; OK then triggers a new
        // request, which is answered with everything granted.
        compose.waitUntilAtLeastOneExists(hasText("Permission needed"), 10_000)
        compose.onNodeWithText("OK").performClick()
        compose.activityRule.scenario.onActivity { HealthConnectStandIn.answerPermissionRequest(it) }
        logWater("250")
        // 1,000 + 250 = 1,250 ml, shown as 1.3.
        compose.waitUntilAtLeastOneExists(hasText("1.3"), 10_000)
        // The drink is a 1-second interval starting now; an open-ended range would stop at now.
        val request = ReadRecordsRequest(HydrationRecord::class, TimeRangeFilter.before(Instant.now().plusSeconds(60)))
        val stored = runBlocking { HealthConnectStandIn.client().readRecords(request).records }
        // Both 600 ml records stay stored even though the screen counts one, so four volumes come
        // back, sorted for a stable comparison.
        assertEquals(listOf(250.0, 400.0, 600.0, 600.0), stored.map { it.volume.inMilliliters }.sorted())

        // Muting the other app drops its 400 ml but not the watch's 600 ml that it logged too; it is kept in the preferences, Settings lists it and unmutes it.
        entry().performClick()
        compose.onNodeWithText("Don't count").performClick()
        // Muting the drinks app removes its 400 ml: 1,250 − 400 = 850 ml, shown as 0.9, while the
        // 7:00 drink is still counted from the watch.
        compose.waitUntilAtLeastOneExists(hasText("0.9"), 10_000)
        // The muted entry names its app as Settings does, and its hour's bar drops it.
        compose.onNodeWithText("Drinks · not counted").assertExists()
        compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasContentDescription("7am · 600 ml"))
        compose.onNode(hasContentDescription("10am · nothing logged")).assertExists()
        // The muted set holds the package name from the seed's origin line, not the shown name
        // "Drinks".
        assertEquals(setOf("com.example.drinks"), SettingsPreferences.read(compose.activity.viewModel.prefs).mutedWaterSources)
        compose.onNodeWithText("Settings").performClick()
        compose.onNodeWithText("1 app not counted").performScrollTo().performClick()
        compose.onNode(hasText("Water sources") and hasAnyAncestor(isDialog())).assertExists()
        compose.onNodeWithText("Drinks").assertExists()
        compose.onNodeWithText("Unmute").performClick()
        // runOnIdle lets the unmute reach the preferences before they are read.
        compose.runOnIdle { assertEquals(emptySet<String>(), SettingsPreferences.read(compose.activity.viewModel.prefs).mutedWaterSources) }
    }
}
