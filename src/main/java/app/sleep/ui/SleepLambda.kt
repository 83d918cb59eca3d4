package app.sleep.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import runtime.ComposeBridge
import androidx.compose.ui.Modifier
import app.sleep3.SleepComparisonCard
import app.ui.theme.Spacing
import chart.DayChartData
import chart.MarginSpec
import theme.LocalAppColors
import java.util.Locale

/**
 * The close-up's quiet-stretch card (kind 1): [stretch] is the longest run near the resting rate
 * [restingRate] in the window; it counts as slept ("departed") when a [sleepRanges] range holds
 * it, else it offers [onLogNap] with the stretch.
 */
class SleepLambda(
    private val stretch: DayChartData?,
    private val restingRate: Int?,
    private val sleepRanges: List<*>,
    private val locale: Locale,
    private val onLogNap: (Any?) -> Unit,
    private val kind: Int,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) = ComposeBridge.call(composer) { Content() }

    @Composable
    private fun Content() {
        val departed = stretch != null &&
            sleepRanges.any { it is MarginSpec && it.start <= stretch.start && stretch.end <= it.end }
        val emptyLabel = if (restingRate == null) "No resting heart rate for this day." else "No quiet stretch in this window."
        GlassCard(Modifier.fillMaxWidth().padding(horizontal = Spacing.pagePadding)) {
            SleepComparisonCard(stretch, departed, LocalAppColors.current, stretch?.let { { onLogNap(it) } }, locale, emptyLabel)(this)
        }
    }
}
