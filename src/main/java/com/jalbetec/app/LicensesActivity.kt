/*
 * Reads a raw text resource into a string in onCreate and hands it, with this activity, to
 * LicensesContent as the edge-to-edge Compose content.
 */
package com.jalbetec.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.currentComposer
import app.ui.LicensesContent

class LicensesActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // License text ships as a raw resource.
        val text = resources.openRawResource(2131623936).bufferedReader().use { it.readText() }
        setContent {
            // The returned composable is invoked with the current composer.
            LicensesContent(text, this, 1)(currentComposer, 0)
        }
    }
}
