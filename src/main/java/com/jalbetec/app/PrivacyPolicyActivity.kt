/*
 * Reads a raw text resource in onCreate and shows it through PrivacyPolicyContent as edge-to-edge
 * Compose content.
 */
package com.jalbetec.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.currentComposer
import app.ui.PrivacyPolicyContent

class PrivacyPolicyActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // use closes the resource stream even if reading throws.
        val text = resources.openRawResource(2131623937).bufferedReader().use { it.readText() }
        setContent {
            PrivacyPolicyContent(text, this, 1)(currentComposer, 0)
        }
    }
}
