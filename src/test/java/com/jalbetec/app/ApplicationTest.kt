/*
 * Robolectric checks on the app process: an exception handed straight to the default
 * uncaught-exception handler must leave a readable log under crash-logs, and three resources must
 * keep their fixed numeric IDs.
 */
package com.jalbetec.app

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApplicationTest {

    @Test
    fun anUncaughtExceptionLeavesACrashLog() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        assertTrue(app is JalbeTecApplication)
        Thread.getDefaultUncaughtExceptionHandler()!!
            .uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        // Reads the file whose name sorts last; a missing folder or an empty listing fails the
        // test through the double-bang calls.
        val log = File(app.filesDir, "crash-logs").listFiles()!!.maxByOrNull { it.name }!!.readText()
        assertTrue(log, log.contains("IllegalStateException: boom"))
    }

    @Test
    fun theLicenseAndPrivacyTextsKeepTheirResourceIds() {
        val res = ApplicationProvider.getApplicationContext<Context>().resources
        // Literal IDs are used instead of R fields, so a build that renumbers these resources
        // fails here.
        val licenses = res.openRawResource(2131623936).bufferedReader().use { it.readText() }
        val privacy = res.openRawResource(2131623937).bufferedReader().use { it.readText() }
        assertTrue(licenses.contains("Apache License"))
        assertTrue(privacy.contains("No servers"))
        assertEquals("com.jalbetec.app:drawable/ic_water", res.getResourceName(2131165279))
    }
}
