/*
 * Exercises the history file format and the store built on it. HistoryCsvCodec must round-trip
 * rows sorted by date, report a newer header version as NewerVersionResult, give EmptyResult for
 * text without its header, and count the lines it cannot read. GrantStore must refuse to save over
 * a file it cannot read, and must merge an imported file into the stored days field by field.
 */
package app.data.history

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.Instant
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HistoryStoreTest {
    private val day = LocalDate.of(2026, 3, 1)

    /**
     * Every field is fixed except date, steps, sleep minutes and weight, so each test varies only
     * those.
     */
    private fun snapshot(date: LocalDate, steps: Int?, sleep: Int?, weight: Float? = null) = HistorySnapshot(
        date, Instant.ofEpochMilli(1_700_000_000_000), "com.example.watch", steps, 1200, 2100, 30, 4, 58, 45,
        sleep, 90, 100, null, 1500, weight, 14.5f,
    )

    @Test
    fun theHistoryFileRoundTripsAndRefusesANewerVersion() {
        val rows = listOf(snapshot(day.plusDays(1), 8000, 420, 72.5f), snapshot(day, 6000, null))
        val parsed = HistoryCsvCodec.parse(HistoryCsvCodec.format(rows)) as OkRows
        assertEquals(0, parsed.skippedLines)
        // The rows go in newest first and parse hands them back ascending by date.
        assertEquals(rows.sortedBy { it.date }, parsed.rows)

        // Changes only the version in the header, to one past the version the codec writes.
        val newer = HistoryCsvCodec.format(rows).replaceFirst("jalbetec-history v2", "jalbetec-history v3")
        assertEquals(3, (HistoryCsvCodec.parse(newer) as NewerVersionResult).version)
        // A stored file that cannot be read is left as it is: a save does not write over it.
        val store = GrantStore(ApplicationProvider.getApplicationContext<Application>())
        val stored = File(store.historyDir.apply { mkdirs() }, "daily-history.tsv").apply { writeText(newer) }
        // The save returns false and the file keeps its exact text, so a newer file is never
        // overwritten by a reader that cannot understand it.
        assertFalse(runBlocking { store.saveRecent(listOf(snapshot(day.plusDays(2), 7000, null)), day.plusDays(2), 30) })
        assertEquals(newer, stored.readText())
        // A comma-separated file without the header is not treated as a history file at all.
        assertSame(EmptyResult.INSTANCE, HistoryCsvCodec.parse("date,steps\n2026-03-01,100"))
        val broken = HistoryCsvCodec.format(rows) + "\n2026-03-05\tx\t\t\tnot-a-number"
        // A row with a non-numeric field is skipped and counted; it does not fail the whole parse.
        assertEquals(1, (HistoryCsvCodec.parse(broken) as OkRows).skippedLines)
    }

    @Test
    fun anImportedFileMergesIntoTheStoredDaysAndIsReadBack() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val store = GrantStore(app)
        // Stores the day with steps only, so the sleep value from the import can be seen merging
        // in.
        assertTrue(store.saveRecent(listOf(snapshot(day, 6000, null)), day, 30))

        val file = HistoryCsvCodec.format(listOf(snapshot(day, null, 400), snapshot(day.plusDays(1), 9000, 380)))
        val outcome = store.mergeImport(file) as OkDaysSummary
        // Both days changed: the stored day gained its sleep and the following day is new. The
        // stored 6000 steps survive the import's null.
        assertEquals(2, outcome.daysChanged)
        assertEquals(2, outcome.totalDays)

        val reread = GrantStore(app).loadAll().associateBy { it.date }
        assertEquals(6000, reread.getValue(day).steps)
        assertEquals(400, reread.getValue(day).sleepTotalMin)
        assertEquals(9000, reread.getValue(day.plusDays(1)).steps)
        // Text that is not a history file gets the NotHistoryFile flag back rather than an
        // exception.
        assertSame(CampaignStateFlag.NotHistoryFile, store.mergeImport("just some text"))
    }
}
