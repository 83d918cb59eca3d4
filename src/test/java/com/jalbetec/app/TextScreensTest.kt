/*
 * Checks that LicensesActivity shows the Apache License text and that Back finishes it.
 */
package com.jalbetec.app

import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.espresso.Espresso
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextScreensTest {
    @get:Rule
    val licenses = createAndroidComposeRule<LicensesActivity>()

    @Test
    fun theLicensesScreenShowsItsTextAndBackClosesIt() {
        licenses.onNodeWithText("Apache License", substring = true).assertExists()
        // pressBackUnconditionally does not fail when Back closes the activity.
        Espresso.pressBackUnconditionally()
        licenses.activityRule.scenario.onActivity { assertTrue(it.isFinishing) }
    }
}
