package app.sleep3

import app.ui.theme.AppColors
import app.ui.theme.AppTypography
import app.ui.common.SleepSummary
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import java.util.Locale

// ── "Your usual" header with day count ──────────────────────────────────────

class UsualDaysHeader(
    private val locale: Locale,
    private val days: Int,
    private val palette: AppColors,
) : Function3<RowScope, Composer, Int, Unit> {
    @Composable
    override fun invoke(scope: RowScope, composer: Composer, flags: Int) {
        SleepSummary("Your usual")
        Text(
            "from " + String.format(locale, "%,d", days) + " days",
            color = palette.muted,
            style = AppTypography.caption,
        )
    }
}
