/*
 * Draws four goal rows (steps, active calories, total calories and hydration) with a
 * ProgressIndicator call between each pair. Every goal is read from healthState, and each row gets
 * a click handler built from stepsState with its own code. Variant 0 emits the rows, and other
 * variants wrap a variant 0 copy in InfoCard.
 */
package app.browse

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import theme.AppColors
import settings.Settings
import units.DisplayUnits
import app.health.ui.SectionHeader
import app.health.ui.OptionalSpacer as ProgressIndicator
import app.health.ui.InfoCard
import app.health.ui.HealthComposables.formatTotal as formatWaterAmount

internal class DailyTotalsCards(
    private val variant: Int,
    private val dataStore: AppColors,
    private val stepsState: MutableState<Settings>,
    private val healthFormatter: DisplayUnits,
    private val healthState: MutableState<Settings>,
) {
    @Composable
    operator fun invoke(cardContent: Any) {
        // Variant 0 draws the rows; any other variant wraps them in a card.
        if (variant == 0) {
            // %,d groups digits by the default locale, so a goal of 10000 shows as "10,000" under
            // an English locale.
            val stepCount = String.format("%,d", healthState.value.stepsGoal)

            // Each row remembers its own handler keyed on stepsState, so a new handler is made
            // only when a different state object is passed in; the four rows differ only in the
            // code given.
            SectionHeader(
                primary = "Daily steps",
                subtitle = stepCount,
                onClick = remember(stepsState) { StateClickHandler(stepsState, 13) },
            )

            ProgressIndicator(dataStore)

            // The goal is placed into the sentence, so 500 becomes "500 kcal, shown under Movement
            // when active data exists".
            val calorieText = String.format("%,d kcal, shown under Movement when active data exists", healthState.value.activeCalGoal)

            SectionHeader(
                primary = "Daily active calories",
                subtitle = calorieText,
                onClick = remember(stepsState) { StateClickHandler(stepsState, 14) },
            )

            ProgressIndicator(dataStore)

            val calorieTotal = String.format("%,d kcal, includes resting burn", healthState.value.caloriesGoal)

            SectionHeader(
                primary = "Daily total calories",
                subtitle = calorieTotal,
                onClick = remember(stepsState) { StateClickHandler(stepsState, 15) },
            )

            ProgressIndicator(dataStore)

            // Unlike the other three rows, the water goal is formatted by formatWaterAmount with
            // healthFormatter instead of a fixed pattern.
            val hydrationText = formatWaterAmount(healthState.value.waterGoal, healthFormatter)

            SectionHeader(
                primary = "Daily hydration",
                subtitle = hydrationText,
                onClick = remember(stepsState) { StateClickHandler(stepsState, 16) },
            )
        } else {
            InfoCard(dataStore) {
                // Passes this card body as cardContent.
                DailyTotalsCards(0, dataStore, stepsState, healthFormatter, healthState).invoke(this)
            }
        }
    }
}
