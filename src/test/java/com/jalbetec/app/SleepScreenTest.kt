/*
 * Drives the Sleep screen, and the nap shortcut on the Heart screen, from two seeded nights and
 * half an hour of steady heart rate. openSleep grants whatever its lambda returns. Two tests
 * withhold WRITE_SLEEP, so saving first leads to a permission request; asked() detects that
 * request and the test then answers it with everything granted. sessions() reads the stored sleep
 * sessions directly to confirm what was written: the two seeded nights plus any nap.
 */
package com.jalbetec.app

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import app.format.formatDuration
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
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
import standin.healthconnect.HealthConnectStandIn
import standin.healthconnect.SeedRecords

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class SleepScreenTest {
    private val compose = createAndroidComposeRule<MainActivity>()
    private val seed = object : ExternalResource() {
        // The first night runs 8h with 30m awake, so 7h 30m asleep: light 2h + 1h 30m = 3h 30m,
        // deep 2h, REM 2h. The second night is 3h light plus 4h deep, 7h asleep.
        override fun before() = SeedRecords.seed("""
            origin com.example.watch
            sleep today-1@23:00 today@07:00 light:23:00-01:00 deep:01:00-03:00 rem:03:00-05:00 light:05:00-06:30 awake:06:30-07:00
            sleep today-3@23:00 today-2@06:00 light:23:00-02:00 deep:02:00-06:00
            heart-rate today@13:00 today@13:30 50 50 50 50 50 50
            resting-heart-rate today@07:00 55
        """.trimIndent())
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(seed).around(compose)

    private val writeSleep = "android.permission.health.WRITE_SLEEP"

    private fun sessions() = runBlocking {
        HealthConnectStandIn.client().fake.readRecords(ReadRecordsRequest(SleepSessionRecord::class, TimeRangeFilter.after(Instant.EPOCH))).records
    }

    /**
     * onActivity runs the block on the main thread and returns after it, so the flag is set by the
     * time it is returned.
     */
    private fun asked(): Boolean {
        var pending = false
        compose.activityRule.scenario.onActivity { pending = HealthConnectStandIn.hasPendingPermissionRequest(it) }
        return pending
    }

    /**
     * [grant] maps the set of permissions asked for to the set granted.
     */
    private fun openSleep(grant: (Set<String>) -> Set<String>) {
        compose.waitUntilAtLeastOneExists(hasText("Allow"), 10_000)
        compose.onNodeWithText("Allow").performClick()
        compose.activityRule.scenario.onActivity { HealthConnectStandIn.answerPermissionRequest(it, grant) }
        compose.waitUntilAtLeastOneExists(hasText("Sleep"), 10_000)
    }

    @Test
    fun theSleepScreenShowsTheNightAndAddSleepAsksToWriteThenSavesANap() {
        openSleep { it - writeSleep }
        compose.onNodeWithText("Sleep").performClick()
        // Last night's page: the total asleep, bedtime and wake, and the stage timeline.
        compose.waitUntilAtLeastOneExists(hasText("7h 30m"), 10_000)
        compose.onNodeWithText("asleep").assertExists()
        compose.onAllNodesWithText("Bedtime 11:00 pm · Wake 7:00 am").onFirst().assertExists()
        compose.onNode(hasContentDescription("REM 2h 0m, Light 3h 30m, Deep 2h 0m", substring = true)).assertExists()
        compose.onNodeWithText("Add sleep").performClick()
        // Add sleep without WRITE_SLEEP asks for it; the request is answered only once it is
        // pending.
        compose.waitUntil(10_000) { asked() }
        compose.activityRule.scenario.onActivity { HealthConnectStandIn.answerPermissionRequest(it) }
        compose.onNodeWithText("Add sleep").performClick()
        compose.waitUntilAtLeastOneExists(hasText("Save"), 10_000)
        compose.onNodeWithText("Save").performClick()
        // The nap note under the pager.
        compose.waitUntilAtLeastOneExists(hasText("Nap 30m · 8h 0m with naps"), 10_000)
        // Two seeded nights plus the nap.
        assertEquals(3, sessions().size)
    }

    @Test
    fun theWeekPageAveragesTheRecordedNights() {
        openSleep { it }
        // A night picked on Today opens Sleep on its page (no night ended yesterday).
        compose.onAllNodes(hasText("Today")).onFirst().performClick()
        compose.onNodeWithText("Yesterday").performClick()
        compose.onNodeWithText("Sleep").performClick()
        compose.waitUntilAtLeastOneExists(hasText("No sleep recorded that night"), 10_000)
        compose.onNodeWithText("Week").performClick()
        // Nights ending today (7h 30m) and the day before yesterday (7h, once the backfill has stored it).
        val today = LocalDate.now()
        val monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
        // Only nights ending this week count. On a Thursday both do, giving "2 of 4 nights
        // recorded" and (450 + 420) / 2 = 435 minutes; on a Tuesday today−2 is the Sunday before,
        // giving "1 of 2" and 450.
        val nights = listOf(today to 450, today.minusDays(2) to 420).filter { !it.first.isBefore(monday) }.map { it.second }
        val recorded = "${nights.size} of ${ChronoUnit.DAYS.between(monday, today) + 1} nights recorded"
        compose.waitOnTheMainClock(60_000) { compose.onAllNodes(hasText(recorded)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("a night on average").assertExists()
        compose.onAllNodesWithText(formatDuration(nights.sum() / nights.size)).onFirst().assertExists()
    }

    @Test
    fun aQuietStretchInTheCloseUpSavesAsANapOnceWritingIsAllowed() {
        openSleep { it - writeSleep }
        compose.onNodeWithText("Heart").performClick()
        compose.waitUntilAtLeastOneExists(hasText("Google Health draws one every five minutes.", substring = true), 10_000)
        compose.onNodeWithText("Google Health draws one every five minutes.", substring = true).performClick()
        compose.waitUntilAtLeastOneExists(hasText("Log a nap here"), 10_000)
        // The six 50 bpm samples from 13:00 to 13:30 fall within no seeded session.
        compose.onNodeWithText("Your heart rate held near 50 bpm for 25 minutes. No sleep session covers this stretch.").assertExists()
        compose.onNodeWithText("Log a nap here").performClick()
        compose.onNodeWithText("Save").performClick()
        // Without WRITE_SLEEP nothing is written; the prompt's OK asks for it.
        compose.waitUntilAtLeastOneExists(hasText("Permission needed"), 10_000)
        compose.onNodeWithText("OK").performClick()
        compose.waitUntil(10_000) { asked() }
        compose.activityRule.scenario.onActivity { HealthConnectStandIn.answerPermissionRequest(it) }
        // The denied save wrote nothing, so only the two seeded nights are stored.
        assertEquals(2, sessions().size)
        compose.onNodeWithText("Log a nap here").performClick()
        compose.onNodeWithText("Save").performClick()
        compose.waitUntil(10_000) { sessions().size == 3 }
        val nap = sessions().maxBy { it.startTime }
        // The nap written is the latest session and spans the 25-minute stretch.
        assertEquals(25L, Duration.between(nap.startTime, nap.endTime).toMinutes())
    }
}
