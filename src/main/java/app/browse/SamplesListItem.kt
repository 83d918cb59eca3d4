/*
 * Lazy-list item that shows a row of window preset chips and connects selection to a
 * WindowPresetHandler that shares the key, start, end and center states. invoke bridges the
 * composer to Content, which reads the current key, remembers the handler, and passes both, with
 * samples, to ScreenLambda inside a padded row.
 */
package app.browse

import chart.MarginSpec
import app.ui.theme.Spacing
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import runtime.ComposeBridge
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.ui.Alignment
import app.health.ui2.ScreenLambda

class SamplesListItem(val samples: List<String>, val keyState: MutableState<String>, val nightRange: MarginSpec?, val workoutRange: MarginSpec?, val startState: MutableIntState, val endState: MutableIntState, val centerState: MutableIntState) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) = ComposeBridge.call(composer) { scope.Content() }

    @Composable
    fun LazyItemScope.Content() {
        // Reading keyState.value here makes the item recompose whenever the selected key changes.
        val value = keyState.value
        // Keyed on all six inputs, so a changed range or state holder produces a new handler;
        // otherwise the same instance survives recomposition.
        val handler = remember(keyState, nightRange, workoutRange, startState, endState, centerState) {
            WindowPresetHandler(nightRange, workoutRange, centerState, keyState, startState, endState)
        }
        // handler receives the chosen key and updates all three window states.
        // The span options (1h, 6h, 12h), then a chip for each of samples (Night, Workout).
        Row(Modifier.padding(horizontal = Spacing.pagePadding), Arrangement.spacedBy(Spacing.small), Alignment.CenterVertically) {
            ScreenLambda(handler, value, samples, 2).Content(this)
        }
    }
}
