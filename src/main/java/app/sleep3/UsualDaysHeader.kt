/*
 * Draws the header row content for MetricsCardContent: a "Your usual" label followed by a muted
 * caption with the day count. Its receiver is a RowScope, and it is invoked inside CardHeadRow
 * with the current composer.
 */
package app.sleep3

import theme.AppColors
import theme.AppTypography
import app.ui.common.UpperCaseLabel as SleepSummary
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import runtime.ComposeBridge
import java.util.Locale

// ── "Your usual" header with day count ──────────────────────────────────────

class UsualDaysHeader(
    private val locale: Locale,
    private val days: Int,
    private val palette: AppColors,
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, flags: Int) = ComposeBridge.call(composer) {
        SleepSummary("Your usual")
        // The "%,d" format uses the locale's grouping separator, so 1234 days in Locale.US reads
        // "from 1,234 days".
        Text(
            "from " + String.format(locale, "%,d", days) + " days",
            color = palette.muted,
            style = AppTypography.caption,
        )
    }
}
