/*
 * Checks the first launch with no seeded records: the connect screen, granting permissions from
 * it, and the demo mode with its sample data.
 */
package com.jalbetec.app

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.healthconnect.HealthConnectStandIn

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Alternates waitForIdle with 100 ms of real time three times, so work that starts after one
     * idle point is also waited for.
     */
    private fun settle() {
        repeat(3) { compose.waitForIdle(); Thread.sleep(100) }
        compose.waitForIdle()
    }

    @Test
    fun aFreshDeviceShowsTheConnectScreenAndAllowLoadsTheApp() {
        settle()
        compose.onNodeWithText("Connect Health Connect").assertExists()
        compose.onNodeWithText("Allow").performClick()
        compose.activityRule.scenario.onActivity { activity ->
            val granted = HealthConnectStandIn.answerPermissionRequest(activity)
            // answerPermissionRequest returns the granted set, which must include reading steps.
            assertTrue(granted.contains("android.permission.health.READ_STEPS"))
        }
        settle()
        // Once the permissions are granted, the connect screen is gone.
        assertEquals(0, compose.onAllNodesWithText("Connect Health Connect").fetchSemanticsNodes().size)
        compose.waitUntilAtLeastOneExists(hasText("Steps"), 10_000)
    }

    @Test
    fun tryDemoShowsTheSampleData() {
        settle()
        compose.onNodeWithText("Try demo").performClick()
        compose.waitUntilAtLeastOneExists(hasText("Showing sample data"), 10_000)
        // The sample day's weigh-in shows in Today's body rows.
        compose.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText("72.4"))
    }
}
