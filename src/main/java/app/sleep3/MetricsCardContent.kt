/*
 * Draws the metric card's body as a full-width column. The top is a header row: a UsualDaysHeader
 * is built from the locale, day count and palette, then called with the current composer inside
 * CardHeadRow. Below it comes one MetricRow for each entry in rows, and every row gets the same
 * metricsSource, formatter and locale. The class is a Function3 over (scope, Composer, flags), so
 * it can be passed where a composable content lambda is expected.
 */
package app.sleep3

import theme.AppColors
import app.ui.theme.Spacing
import app.trends.TrendPeriod
import app.trends.UsualRow
import units.DisplayUnits
import app.ui.common.CardHeadRow
import app.ui.common.MetricRow
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import runtime.ComposeBridge
import androidx.compose.ui.Modifier
import java.util.Locale

// ── Card content ─────────────────────────────────────────────────────────────

class MetricsCardContent(
    private val rows: ArrayList<UsualRow>,
    private val locale: Locale,
    private val days: Int,
    private val palette: AppColors,
    private val metricsSource: TrendPeriod,
    private val formatter: DisplayUnits,
) : Function3<Any?, Composer, Int, Unit> {
    /**
     * The scope and flags arguments are never read, so the output depends only on the constructor
     * fields.
     */
    override fun invoke(scope: Any?, composer: Composer, flags: Int) = ComposeBridge.call(composer) {

        Column(Modifier.fillMaxWidth()) {
            // Header with day count
            CardHeadRow { UsualDaysHeader(locale, days, palette)(this, currentComposer, 0) }

            // Metric rows with custom padding
            for ((index, row) in rows.withIndex()) {
                // Only the first row gets Spacing.md on top and every later row gets Spacing.lg,
                // so three rows are padded md, lg, lg. An empty list leaves just the header.
                MetricRow(
                    row = row,
                    metricsSource = metricsSource,
                    formatter = formatter,
                    locale = locale,
                    modifier = Modifier.padding(
                        top = if (index == 0) Spacing.md else Spacing.lg,
                    ),
                )
            }
        }
    }
}
