package comparison

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import app.browse.SpanChip
import app.trends.SteadyChip
import units.DisplayUnits
import java.util.Locale

/** The Trends "Steady" chips: one per steady metric, opening its screen through [onSelect]. */
fun ComparisonChips(days: ArrayList<*>, units: DisplayUnits, locale: Locale, onSelect: (Any?) -> Unit): @Composable FlowRowScope.() -> Unit = {
    for (chip in days.filterIsInstance<SteadyChip>()) {
        SpanChip(chip.metric.label, false) { onSelect(chip.metric.destination) }
    }
}
