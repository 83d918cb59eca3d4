/*
 * Drives the whole app through the Activity screen on a fixed-size Robolectric display, with
 * Health Connect records seeded before the activity starts. It grants access through the
 * permission prompt, opens Steps, and walks the day, year, week and month pages. It checks totals
 * computed here from the same seeded map, checks the year calendar, and follows a year's month bar
 * into that month. Finally it goes back to the screen with Hydration and opens Activity on
 * yesterday.
 */
package com.jalbetec.app

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.espresso.Espresso
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.time.temporal.TemporalAdjusters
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
class ActivityScreenTest {
    /**
     * The rule launches MainActivity, which has to start only after the records exist; the
     * RuleChain below ensures this.
     */
    private val compose = createAndroidComposeRule<MainActivity>()
    // Steps per day, days before today (the backfill reads up to yesterday).
    private val steps = mapOf(0L to 1200, 2L to 7000, 3L to 2100, 20L to 3000)
    private val seed = object : ExternalResource() {
        // Steps come from the map; the other kinds exist only today and two days back, which
        // supplies the day tiles and the year sums.
        override fun before() = SeedRecords.seed("origin com.example.watch\n" +
            steps.entries.joinToString("\n") { (d, n) -> "steps today-$d@08:00 today-$d@09:00 $n" } + """

            distance today@08:00 today@09:00 900
            distance today-2@08:00 today-2@09:00 5100
            active-calories today@08:00 today@09:00 80
            active-calories today-2@08:00 today-2@09:00 420
            floors today@08:00 today@09:00 12
            floors today-2@08:00 today-2@09:00 30
        """.trimIndent())
    }

    /**
     * seed is the outer rule, so its records are in place before the compose rule launches the
     * activity.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(seed).around(compose)

    private val today = LocalDate.now()
    /**
     * Sums the seeded steps on or after first and formats them with grouping, as the screen shows
     * them; counted from this week's Monday, only the offsets that fall inside the week are added.
     */
    private fun stepsSince(first: LocalDate) = "%,d".format(steps.filterKeys { !today.minusDays(it).isBefore(first) }.values.sum())

    @Test
    fun periodsShowTotalsOfTheRecordsAndTheYearCalendar() {
        compose.waitUntilAtLeastOneExists(hasText("Allow"), 10_000)
        compose.onNodeWithText("Allow").performClick()
        // HealthConnectStandIn answers the permission request that the Allow button started.
        compose.activityRule.scenario.onActivity { HealthConnectStandIn.answerPermissionRequest(it) }
        compose.waitUntilAtLeastOneExists(hasText("Steps"), 10_000)
        compose.onAllNodesWithText("Steps").onFirst().performClick()
        // The day page: today's steps so far and the day's tiles (distance in km).
        compose.waitUntilAtLeastOneExists(hasText("Today, so far"), 10_000)
        // Today's 1200 steps, shown with the grouping comma.
        compose.waitUntilAtLeastOneExists(hasText("1,200"), 10_000)
        // 900 m of distance, shown in kilometres.
        compose.onNodeWithText("0.9").assertExists()

        // The year: once the backfill (a day every 500 ms on the main clock) has stored the past days.
        compose.onNodeWithText("Year").performClick()
        // waitOnTheMainClock advances the main clock, letting the backfill's 500 ms steps run
        // until the year total appears.
        compose.waitOnTheMainClock(60_000) {
            compose.onAllNodes(hasText(stepsSince(today.withDayOfYear(1)))).fetchSemanticsNodes().isNotEmpty()
        }
        // Two days back counts toward the year only when it lies in the current year; then active
        // calories total 80 + 420 = 500 and floors 12 + 30 = 42.
        if (today.minusDays(2).year == today.year) {
            compose.onNodeWithText("500").assertExists()
            compose.onNodeWithText("42").assertExists()
        }
        // The year calendar (year pages only): best day of the seeded steps, and what it is built from.
        compose.onNodeWithText("YOUR YEAR").performScrollTo()
        compose.onNodeWithText("BEST DAY").assertExists()
        // 7000, from two days back, is the largest seeded day.
        compose.onAllNodesWithText("7,000").onFirst().assertExists()
        compose.onNode(hasText("recorded days since", substring = true)).assertExists()

        // The week: its total, the average over the days with steps, and the best day.
        compose.onNodeWithText("Week").performClick()
        val monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
        compose.waitUntilAtLeastOneExists(hasText(stepsSince(monday)), 5_000)
        val week = steps.filterKeys { !today.minusDays(it).isBefore(monday) }.values
        compose.onNodeWithText("Steps a day").assertExists()
        // The average uses integer division over the seeded days inside this week; for example,
        // 1200 and 7000 would give 4100.
        compose.onAllNodesWithText("%,d".format(week.sum() / week.size)).onFirst().assertExists()
        compose.onNodeWithText("Best day").assertExists()
        compose.onAllNodesWithText("%,d".format(week.max())).onFirst().assertExists()
        compose.onNodeWithText("Month").performClick()
        compose.waitUntilAtLeastOneExists(hasText(stepsSince(today.withDayOfMonth(1))), 5_000)

        // A year's bar leads into its month: tap this month's bar, then its label.
        compose.onNodeWithText("Year").performClick()
        // The month name in the default locale, as it appears in the bar's content description and
        // on the month page.
        val month = today.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.getDefault()))
        compose.waitUntilAtLeastOneExists(hasContentDescription(month, substring = true), 5_000)
        compose.onNode(hasContentDescription(month, substring = true)).performClick()
        // The second tap hits the node holding both the month name and the › chevron, which is the
        // link into that month.
        compose.onNode(hasText(month, substring = true) and hasText("›", substring = true)).performClick()
        compose.waitUntilAtLeastOneExists(hasText(month), 5_000)
        // A day picked on Today opens Activity on its page.
        Espresso.pressBackUnconditionally()
        compose.waitUntilAtLeastOneExists(hasText("Hydration"), 10_000)
        compose.onAllNodes(hasText("Today")).onFirst().performClick()
        compose.onNodeWithText("Yesterday").performClick()
        compose.onAllNodesWithText("Steps").onFirst().performClick()
        // A past day's page reads That whole day, where today's page read Today, so far.
        compose.waitUntilAtLeastOneExists(hasText("That whole day"), 10_000)
    }
}
