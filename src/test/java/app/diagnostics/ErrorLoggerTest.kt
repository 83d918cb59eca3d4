/*
 * Checks how ErrorLogger keys and bounds its shared buffer. A repeated error under one tag folds
 * into a single entry with a count. The buffer holds at most twenty entries and evicts the oldest
 * first. An entry's text names up to four layers of the cause chain, joined by arrows.
 */
package app.diagnostics

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ErrorLoggerTest {

    @Test
    fun repeatsShareOneEntryAndTheOldestIsEvictedPastTwenty() {
        // The buffer is shared across the process, so each test clears it first while holding its
        // lock.
        synchronized(ErrorLogger.buffer) { ErrorLogger.buffer.clear() }
        val again = IllegalStateException("read failed")
        repeat(3) { ErrorLogger.log("steps", again) }
        val entry = ErrorLogger.buffer.values.single()
        assertEquals(3, entry.count)
        assertTrue(entry.error, entry.error.startsWith("IllegalStateException: read failed @ "))

        for (i in 1..20) ErrorLogger.log("tag$i", RuntimeException("e$i"))
        assertEquals(20, ErrorLogger.buffer.size)
        // Twenty further distinct tags push out the first entry, since it is the oldest.
        assertTrue(ErrorLogger.buffer.values.none { it.tag == "steps" })
    }

    @Test
    fun theCauseChainIsDescribedUpToFourLayers() {
        synchronized(ErrorLogger.buffer) { ErrorLogger.buffer.clear() }
        val e = RuntimeException("a", RuntimeException("b", RuntimeException("c", RuntimeException("d", RuntimeException("e")))))
        ErrorLogger.log("chain", e)
        val text = ErrorLogger.buffer.values.single().error
        // The fifth layer, e, is left out of the text.
        assertTrue(text, text.startsWith("RuntimeException: a <- RuntimeException: b <- RuntimeException: c <- RuntimeException: d @ "))
    }
}
