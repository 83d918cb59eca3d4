/*
 * Shows AppScreenContent as edge-to-edge Compose content and calls refresh on the activity-scoped
 * HealthViewModel every time the activity resumes.
 */
package com.jalbetec.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.currentComposer
import app.sync.HealthViewModel
import app.ui.AppScreenContent

class MainActivity : ComponentActivity() {

    companion object {
        const val REQUEST_CODE = 0
    }

    /**
     * Lazily created by viewModels and kept across configuration changes.
     */
    val viewModel: HealthViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        setContent { AppScreenContent(0, this)(currentComposer, 0) }
    }

    override fun onResume() {
        super.onResume()
        // Also runs on first start, since onResume follows onCreate.
        viewModel.refresh()
    }
}
