/*
 * Checks how HealthOrigins.resolve picks a day's data source from per-package record counts. A
 * blank pick means automatic and selects the package with the most records. A picked package that
 * wrote that day wins. A picked package absent from the day falls back to the automatic choice and
 * sets overrideFellBack.
 */
package app.health.data

import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class HealthOriginsTest {
    private val counts = mapOf("com.example.phone" to 1, "com.example.watch" to 3)

    private fun resolve(picked: String) =
        HealthOrigins.resolve(counts, emptySet(), mapOf("com.example.phone" to Instant.EPOCH), picked) { null }

    @Test
    fun thePickedSourceCountsWhenItWroteTheDayAndFallsBackWhenItDidNot() {
        val automatic = resolve("")
        assertEquals("com.example.watch", automatic.packageName)
        assertFalse(automatic.overrideFellBack)
        assertEquals("com.example.phone", resolve("com.example.phone").packageName)
        val absent = resolve("com.example.scale")
        assertEquals("com.example.watch", absent.packageName)
        assertTrue(absent.overrideFellBack)
        // The absent pick is still listed as a candidate, but as unavailable and after the two
        // packages that wrote.
        assertEquals(listOf(true, true, false), absent.candidates.map { it.isAvailable })
    }
}
