/*
 * Renders one piece of the trends section, chosen by index, reading and writing the single untyped
 * selected state. Indices 0 and 2 treat the state as a Boolean. The others treat it as a Period
 * and write the user's choice back. If the state holds a value of another type, the cast throws
 * ClassCastException.
 */
package app.sleep.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import calendar.pager.Period
import app.health.ui.MetricStatusCard as MetricCard
import app.health.ui.SimpleSelector
import app.ui.theme.Spacing
import app.ui.common.Palette.weight as WeightAccent

class TrendsSectionLambda(
  private val selected: MutableState<Any?>,
  private val index: Int,
) {
  @Composable
  operator fun invoke(scope: Any) {
    // Any index other than 0 through 4, negative ones included, falls through to the else branch.
    when (index) {
      0 ->
        {// save button label
          // The cast to Boolean throws if the state is null or holds a Period.
          Text(if (selected.value as Boolean) "Saved" else "Save reading",
            color = Color.White, fontSize = 15.5.sp, fontWeight = FontWeight.SemiBold)
        }
      1 ->
        {
          val periods = listOf(Period.WEEK, Period.MONTH)
          SimpleSelector(periods, selected.value as Period, { selected.value = it },
            Modifier.padding(horizontal = Spacing.screenPadding))
        }
      2 ->
        {// weight card
          MetricCard(
            "Weight",
            2131165286,
            WeightAccent,
            isDenied = false, message = "No weigh-in yet",
            actionLabel = "Add weight",
            onAction = { selected.value = true },
            onClick = { selected.value = true },
          )
        }
      3 ->
        {
          val periods = listOf(Period.DAY, Period.WEEK, Period.MONTH, Period.YEAR)
          SimpleSelector(periods, selected.value as Period, { selected.value = it },
            Modifier.padding(horizontal = Spacing.screenPadding))
        }
      4 ->
        {
          val periods = listOf(Period.DAY, Period.WEEK, Period.MONTH)
          SimpleSelector(periods, selected.value as Period, { selected.value = it },
            Modifier.padding(horizontal = Spacing.screenPadding))
        }
      else ->
        {
          // Unlike the other selectors, this default set starts with NIGHT rather than DAY or
          // WEEK.
          val periods = listOf(Period.NIGHT, Period.WEEK, Period.MONTH, Period.YEAR)
          SimpleSelector(periods, selected.value as Period, { selected.value = it },
            Modifier.padding(horizontal = Spacing.screenPadding))
        }
    }
  }
}
