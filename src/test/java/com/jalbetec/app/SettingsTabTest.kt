/*
 * Checks the Settings tab against seeded steps and weight. It covers unit and goal changes as the
 * Today screen shows them, the unit labels' layout, the Health Connect link and the step-source
 * choice, and the "Your data" rows that export, share, delete and import history. Every test first
 * goes through openSettings, which grants all permissions and drains the activities started so
 * far, so waitUntilShared and the null check in the failing-export test only see what the tapped
 * row starts. The export, delete and import checks wait through waitForHistory for the backfill to
 * store the days before today, advancing the main looper's clock while they wait.
 */
package com.jalbetec.app

import android.app.Activity
import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.core.content.FileProvider
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter
import java.io.File
import java.time.Instant
import kotlinx.coroutines.runBlocking
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivityManager
import standin.healthconnect.HealthConnectStandIn
import standin.healthconnect.SeedRecords

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h891dp-xhdpi") // wider, a text field in a dialog never idles (robolectric#8460)
class SettingsTabTest {
    private val compose = createAndroidComposeRule<MainActivity>()
    /**
     * before() runs ahead of the activity because the seed rule is the outer one in the chain
     * below.
     */
    private val seed = object : ExternalResource() {
        override fun before() {
            // Robolectric makes a new Application (and data directory) per test, but statics stay:
            // FileProvider keeps the first test's directories, so they are dropped before each test.
            (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
            // Steps land on three days (today−3, today−2 and today) and a weight on today, all
            // from one origin, so the exports and the crash report can be checked against these
            // exact values.
            SeedRecords.seed("""
                origin com.example.watch
                steps today-3@08:00 today-3@09:00 6300
                steps today-2@08:00 today-2@09:00 6200
                steps today@08:00 today@09:00 4500
                weight today@07:00 72.5
            """.trimIndent())
        }
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(seed).around(compose)

    private fun openSettings() {
        compose.waitUntilAtLeastOneExists(hasText("Allow"), 10_000)
        compose.onNodeWithText("Allow").performClick()
        compose.activityRule.scenario.onActivity { HealthConnectStandIn.answerPermissionRequest(it) }
        // 4,500 steps today against the starting 10,000 goal give 45%; waiting for it means the
        // data has loaded before Settings opens.
        compose.waitUntilAtLeastOneExists(hasText("45% of 10,000", substring = true), 10_000)
        compose.onNodeWithText("Settings").performClick()
        val app = shadowOf(compose.activity.application)
        // Pulls every queued started activity, so later reads of nextStartedActivity only see
        // activities started after this point.
        while (app.nextStartedActivity != null) Unit // the permission screen
    }

    /**
     * Read once per test instance, so every date a test builds refers to the same day.
     */
    private val today = LocalDate.now()

    /** Lets the backfill (which pauses on the main clock between days) store the days before today. */
    private fun waitForHistory(text: String, substring: Boolean = false) {
        // Scrolls to the history summary first so the awaited text is composed; waitOnTheMainClock
        // then idles the main looper 500 ms at a time for up to 60 s.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Local history"))
        compose.waitOnTheMainClock(60_000) {
            compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()
        }
    }

    /** Taps a row of the "Your data" card, scrolled to the top of the list, clear of the tab bar. */
    private fun tapDataRow(title: String) {
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(title, substring = true))
        compose.onNodeWithText(title, substring = true).performClick()
    }

    @Test
    fun aNewStepsGoalShowsOnTheTodayRingAndImperialWeightAndVolumeShowInPoundsAndFluidOunces() {
        // Adds 750 ml of water after before() has seeded; the later "50% of 9,000" still counts
        // the 4,500 steps, so this call adds to the records rather than replacing them.
        SeedRecords.seed("origin com.example.watch\nwater today@09:00 today@09:01 750")
        openSettings()
        compose.onAllNodesWithText("Imperial")[1].performClick() // the weight row
        compose.onAllNodesWithText("Imperial")[2].performClick() // the volume row
        // Scrolled up so the goal rows clear the tab bar floating over the bottom of the list.
        compose.onNode(hasScrollAction()).performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 600f) }
        compose.onNodeWithText("Daily steps", substring = true).performClick()
        // The goal dialog's only text field.
        compose.onNode(hasSetTextAction()).performTextReplacement("9000")
        compose.onNodeWithText("Save").performClick()
        // The water goal opens in fluid ounces; saved as it is, it stays 2,000 ml (67.6 fl oz below).
        compose.onNodeWithText("Daily hydration", substring = true).performClick()
        // The field shows whole ounces, so 67.6 fl oz appears as 68.
        compose.onNode(hasSetTextAction() and hasText("68")).assertExists()
        compose.onNodeWithText("Save").performClick()
        compose.onNodeWithText("Today").performClick()
        // 4,500 steps of the new 9,000 goal is 50%.
        compose.waitUntilAtLeastOneExists(hasText("50% of 9,000", substring = true), 10_000)
        // 72.5 kg converts to 159.8 lb.
        compose.onNode(hasText("Weight") and hasText("159.8") and hasText("lb")).assertExists()
        compose.onNodeWithText("Log water").performScrollTo()
        // 750 ml converts to 25.4 fl oz, shown against the 67.6 fl oz goal.
        compose.onNode(hasText("25.4") and hasText(" / 67.6 fl oz")).assertExists()
    }

    @Test
    fun theUnitRowsLabelsReadInOneLine() {
        openSettings()
        for (label in listOf("Distance", "Weight", "Volume")) {
            val layouts = mutableListOf<TextLayoutResult>()
            // GetTextLayoutResult adds the label's current layout to the list, and single() fails
            // unless there is exactly one.
            compose.onNodeWithText(label).performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
            // The label is as wide as its text in one line (a squeezed label is laid out 0 px wide).
            val layout = layouts.single()
            // The label is the assertion message, so a failure names the row.
            assertEquals(label, 1, layout.lineCount)
            assertTrue(label, layout.size.width >= layout.multiParagraph.intrinsics.maxIntrinsicWidth.toInt())
        }
    }

    @Test
    fun manageOpensHealthConnectAndAPickedStepSourceAloneCounts() {
        // The watch wrote two activity metrics, the phone one: Automatic picks the watch.
        SeedRecords.seed("origin com.example.watch\ndistance today@08:00 today@09:00 3000\n" +
            "origin com.example.phone\nsteps today@10:00 today@11:00 1000")
        openSettings()
        compose.onNodeWithText("Manage in Health Connect", substring = true).performClick()
        // Only this activity is queued, because openSettings drained the permission screen; the
        // action is matched by its suffix.
        assertTrue(shadowOf(compose.activity.application).nextStartedActivity.action!!.endsWith("HEALTH_CONNECT_SETTINGS"))
        compose.onNodeWithText("Step source", substring = true).performClick()
        compose.onNode(hasText("Step source") and hasAnyAncestor(isDialog())).assertExists()
        // Picking the phone by package name makes its 1,000 steps the only ones counted.
        compose.onNodeWithText("com.example.phone").performClick()
        compose.onNodeWithText("Today").performClick()
        // 1,000 of 10,000 is 10%, so the watch's 4,500 steps today no longer count.
        compose.waitUntilAtLeastOneExists(hasText("10% of 10,000", substring = true), 10_000)
    }

    @Test
    fun exportToCsvWritesTheStoredDaysAndSharesTheFile() {
        openSettings()
        // The backfill stores T-29 to T-1 (days without records with empty cells) besides today.
        val since = today.minusDays(29).format(DateTimeFormatter.ofPattern("d MMM uuuu"))
        waitForHistory("30 days stored, since $since")
        tapDataRow("Export to CSV")
        // The started activity carries the ACTION_SEND intent in EXTRA_INTENT, as a chooser does.
        val send = waitUntilShared().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // Masks the flags so that only the read grant is compared, whatever other flags are set.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content://com.jalbetec.app.fileprovider", "${uri.scheme}://${uri.authority}")
        // Skips the header row; each remaining line is one day split into its cells.
        val rows = compose.activity.contentResolver.openInputStream(uri)!!.bufferedReader().readLines().drop(1).map { it.split(',') }
        assertEquals(30, rows.size)
        // Keeps the days with a steps cell; column 14 holds 72.5 only on today, the day the weight
        // was seeded.
        val withSteps = rows.filter { it[1] != "" }.map { listOf(it[0], it[1], it[14]) }
        assertEquals(listOf(
            listOf(today.minusDays(3).toString(), "6300", ""),
            listOf(today.minusDays(2).toString(), "6200", ""),
            listOf(today.toString(), "4500", "72.5"),
        ), withSteps)
    }

    @Test
    fun deleteLocalHistoryEmptiesItAndLeavesHealthConnectAlone() {
        openSettings()
        waitForHistory("30 days stored", substring = true)
        tapDataRow("Delete local history")
        compose.onNodeWithText("Delete local history?").assertExists()
        compose.onNodeWithText("Delete").performClick()
        // The empty-history text replaces the "30 days stored" summary once the delete has run.
        waitForHistory("Days are saved on this phone as you use the app")
        val stepsLeft = runBlocking {
            HealthConnectStandIn.client().readRecords(ReadRecordsRequest(StepsRecord::class, TimeRangeFilter.after(Instant.EPOCH))).records
        }
        // The three seeded step records are still in Health Connect, so deleting touched only the
        // app's own days.
        assertEquals(listOf(6300L, 6200L, 4500L), stepsLeft.map { it.count })
    }

    @Test
    fun aCsvExportThatCannotBeWrittenOffersToTryAgain() {
        openSettings()
        // A plain file named exports sits where the export directory would be created, so writing
        // the CSV fails.
        File(compose.activity.cacheDir, "exports").writeText("a file where the exports directory goes")
        tapDataRow("Export to CSV")
        compose.waitUntilAtLeastOneExists(hasText("Couldn't export. Tap to try again"), 10_000)
        // No share sheet was started, and openSettings left nothing else queued, so the queue is
        // empty.
        assertEquals(null, shadowOf(compose.activity.application).nextStartedActivity)
    }

    @Test
    fun exportHistoryFileSharesTheStoredDaysInTheHistoryFormat() {
        openSettings()
        waitForHistory("30 days stored", substring = true)
        tapDataRow("Export history file")
        val send = waitUntilShared().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("text/tab-separated-values", send.type)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        val lines = compose.activity.contentResolver.openInputStream(uri)!!.bufferedReader().readLines()
        assertEquals("jalbetec-history v2", lines[0])
        val rows = lines.drop(2).map { it.split('\t') }
        assertEquals(30, rows.size)
        assertEquals(
            listOf(listOf(today.minusDays(3).toString(), "6300"), listOf(today.minusDays(2).toString(), "6200"), listOf(today.toString(), "4500")),
            rows.filter { it[4] != "" }.map { listOf(it[0], it[4]) },
        )
    }

    @Test
    fun importHistoryFileMergesItsDaysAndRefusesOtherFiles() {
        openSettings()
        // 60 days back lies outside the 30 days the backfill stores, so the summary's "since" date
        // can only move there through the import.
        val old = today.minusDays(60)
        val recordedAt = Instant.now().toEpochMilli()
        pickForImport("history.tsv", "jalbetec-history v2\ndate\trecorded_at\tsource_pkg\torigin_count\tsteps\n" +
            "$old\t$recordedAt\tcom.example.watch\t1\t7100\n${old.plusDays(1)}\t$recordedAt\tcom.example.watch\t1\t7200")
        // Two data rows give "Restored 2 days."
        waitForHistory("Restored 2 days.", substring = true)
        waitForHistory("stored, since ${old.format(DateTimeFormatter.ofPattern("d MMM uuuu"))}", substring = true)
        // A file without the version line is refused.
        pickForImport("notes.txt", "shopping list\nmilk")
        waitForHistory("That doesn't look like a JalbeTec history file.")
    }

    @Test
    fun shareCrashReportSharesTheDiagnosticsReport() {
        val app = compose.activity.application
        // A crash log file and a native-crash ApplicationExitInfo are put in place before Settings
        // opens, for the report to pick up.
        File(app.filesDir, "crash-logs").apply { mkdirs() }.resolve("crash-1.txt").writeText("java.lang.IllegalStateException: boom")
        shadowOf(app.getSystemService(ActivityManager::class.java)).addApplicationExitInfo(
            ShadowActivityManager.ApplicationExitInfoBuilder.newBuilder().setProcessName(app.packageName)
                .setReason(ApplicationExitInfo.REASON_CRASH_NATIVE).setStatus(11).setTimestamp(0).build(),
        )
        openSettings()
        tapDataRow("Share crash report")
        val send = waitUntilShared().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("text/plain", send.type)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        val report = compose.activity.contentResolver.openInputStream(uri)!!.bufferedReader().readText()
        // Each line must appear in the report: the crash file's text, the native exit, the
        // permissions line and the watch, the only origin seeded.
        for (line in listOf("java.lang.IllegalStateException: boom", "native crash (SIGSEGV)", "read permissions: ", "resolved source: com.example.watch")) {
            assertTrue(report, line in report)
        }
    }

    /** Taps "Import history file" and answers the document picker with a file of [text]. */
    private fun pickForImport(name: String, text: String) {
        tapDataRow("Import history file")
        val file = File(compose.activity.cacheDir, name).apply { writeText(text) }
        // The authority is the one the export test checks; clearing FileProvider's cache in
        // before() keeps this test's directories in use.
        val uri = FileProvider.getUriForFile(compose.activity, "com.jalbetec.app.fileprovider", file)
        compose.activityRule.scenario.onActivity { activity ->
            val picker = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        }
    }

    /** The next activity the app started (the share sheet), waited for. */
    private fun waitUntilShared(): Intent {
        var started: Intent? = null
        // Polls until an activity is started; nextStartedActivity removes it from the queue, so it
        // is kept in started.
        compose.waitUntil(10_000) { started = shadowOf(compose.activity.application).nextStartedActivity; started != null }
        return started!!
    }
}
