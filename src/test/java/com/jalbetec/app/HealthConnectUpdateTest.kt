/*
 * Sets the reported Health Connect status to SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED before
 * MainActivity launches. It then checks that the update screen's button starts a store view intent
 * for the Health Connect package.
 */
package com.jalbetec.app

import android.content.Intent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.health.connect.client.HealthConnectClient
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.healthconnect.HealthConnectStandIn

/** Job 1's other branch: a Health Connect too old for the app asks for an update in the store. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class HealthConnectUpdateTest {
    private val compose = createAndroidComposeRule<MainActivity>()
    /**
     * This is the outer rule, so the status is set before the compose rule starts the activity.
     */
    private val oldProvider = object : ExternalResource() {
        override fun before() {
            HealthConnectStandIn.status = HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED
        }
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(oldProvider).around(compose)

    @Test
    fun anOldHealthConnectShowsTheUpdateScreenWhichOpensTheStore() {
        compose.waitUntilAtLeastOneExists(hasText("Health Connect needs an update"), 10_000)
        compose.onNodeWithText("Update Health Connect").performClick()
        // Robolectric records started activities instead of launching them, and
        // nextStartedActivity returns the intent the button sent.
        val store = shadowOf(compose.activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // A market: URI carrying the Health Connect package id, which opens that app's store
        // details page.
        assertEquals("market://details?id=com.google.android.apps.healthdata", store.dataString)
    }
}
