package app.hydration

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.health.ui.LabeledValue
import app.ui.theme.Spacing
import health.DailyData
import runtime.ComposeBridge
import theme.AppColors
import theme.AppTypography

/**
 * Second value block of the dashboard heart card, beside [HeartRateSummary]: the day's heart
 * rate variability, e.g. "42 ms HRV" over "Heart rate variability". The card adds it only when
 * the day has an HRV reading. [kind] 0 is the only body.
 */
class DailyDetailContent(@JvmField val daily: DailyData, @JvmField val colors: AppColors, @JvmField val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as Composer
        if (((o1 as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            ComposeBridge.call(composer) {
                Column {
                    LabeledValue(daily.hrv.toString(), "ms HRV")
                    Spacer(Modifier.height(Spacing.small))
                    Text("Heart rate variability", color = colors.textSecondary, style = AppTypography.bodySmall)
                }
            }
        }
        return Unit
    }
}
