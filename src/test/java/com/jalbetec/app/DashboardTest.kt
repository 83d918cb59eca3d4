/*
 * Seeds a day of watch records before MainActivity starts, grants access, and checks the
 * dashboard's figures for today. After switching to Yesterday, it checks that a day with only a
 * resting rate and HRV shows a dash where heart-rate figures would go.
 */
package com.jalbetec.app

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.healthconnect.HealthConnectStandIn
import standin.healthconnect.SeedRecords

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class DashboardTest {
    private val compose = createAndroidComposeRule<MainActivity>()
    /**
     * Seeding is the outer rule, so the records exist before the compose rule launches the
     * activity.
     */
    private val seed = object : ExternalResource() {
        override fun before() = SeedRecords.seed("""
            origin com.example.watch
            steps today@08:00 today@09:00 1200
            steps today@17:00 today@18:00 3300
            heart-rate today@08:00 today@08:30 62 70 78
            resting-heart-rate today-1@07:00 58
            hrv today-1@07:00 44
        """.trimIndent())
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(seed).around(compose)

    @Test
    fun todayShowsTheTotalsOfTheStoredRecords() {
        compose.waitUntilAtLeastOneExists(hasText("Allow"), 10_000)
        compose.onNodeWithText("Allow").performClick()
        compose.activityRule.scenario.onActivity { HealthConnectStandIn.answerPermissionRequest(it) }
        // 1,200 plus 3,300 steps shows as 4,500.
        compose.waitUntilAtLeastOneExists(hasText("4,500"), 10_000)
        // The range is the lowest and highest of today's samples 62, 70 and 78.
        compose.waitUntilAtLeastOneExists(hasText("Range 62–78"), 10_000)
        // Yesterday has a resting rate and HRV but no heart-rate samples: no 0 as an average or range.
        compose.onAllNodes(hasText("Today")).onFirst().performClick()
        compose.onNodeWithText("Yesterday").performClick()
        compose.waitUntilAtLeastOneExists(hasText("Resting 58 · HRV 44 ms"), 10_000)
        // The dash sits on the same node as the resting and HRV line, in place of an average or
        // range.
        compose.onNode(hasText("Resting 58 · HRV 44 ms") and hasText("–")).assertExists()
    }
}
