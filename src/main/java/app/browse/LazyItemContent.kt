/*
 * Turns a lazy-list item into a plain function of scope, composer and change flags. It hands the
 * composer to ComposeBridge.call, whose block renders Content. Kind 0 draws SummaryHeader, and
 * every other kind draws SummaryCards, both with the same view model and units.
 */
package app.browse

import units.DisplayUnits
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import runtime.ComposeBridge
import app.health.data.WeightStats

internal class LazyItemContent(
    private val kind: Int,
    private val viewModel: WeightStats,
    private val data: DisplayUnits,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) = ComposeBridge.call(composer) { scope.Content() }

    @Composable
    fun LazyItemScope.Content() {
        when (kind) {
            0 -> SummaryHeader(viewModel, data)

            else -> SummaryCards(viewModel, data)
        }
    }
}
