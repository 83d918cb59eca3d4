/*
 * Builds a lazy-list item that shows a time-window card: a section gap, then a section with a
 * header showing the formatted window range, a sample chart, and a caption that sums up the
 * readings. Window start, end and center are shared MutableIntStates in seconds of the day. A drag
 * action built from these states and the key state goes to the header, so moving the window writes
 * back into the same states the chart reads. invoke bridges the composer call to ItemContent,
 * which pads the section and places GlassCardBody inside it.
 */
package app.browse

import chart.DayChartData
import chart.MarginSpec
import app.sleep.SleepUtils
import theme.AppColors
import theme.AppTypography as DashboardStrings
import app.ui.theme.Spacing
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import runtime.ComposeBridge
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.util.Locale
import app.health.ui2.SampleTimeline
import app.sleep.ui.ChartActionLambda

class GlassCardContent(val locale: Locale, val windowStartState: MutableIntState, val windowEndState: MutableIntState, val centerState: MutableIntState, val keyState: MutableState<String>, val dayInfos: List<*>, val goalRange: MarginSpec, val chartData: DayChartData?, val samples: List<*>, val colors: AppColors, val mode: Int) : (LazyItemScope, Composer, Int) -> Unit {
    @Composable
    fun GlassCardBody() {
        Column {
            val startSeconds = windowStartState.intValue
            val startText = SampleTimeline.formatTimeOfDay(startSeconds, locale)
            val rangeText = startText + " to " + SampleTimeline.formatTimeOfDay(windowEndState.intValue, locale)
            val windowStart = windowStartState.intValue
            // Seconds within one day: the window can move earlier only while its start is above 0,
            // and later only while its end is below 86400 (24 h).
            val canMoveEarlier = windowStart > 0
            val canMoveLater = windowEndState.intValue < 86400
            // Remembered so the action object is rebuilt only when one of the four state holders
            // changes; the trailing 2 is passed as given.
            val onDrag = remember(windowStartState, windowEndState, centerState, keyState) {
                ChartActionLambda(centerState, windowStartState, windowEndState, keyState, 2)
            }
            timeRangeHeader(rangeText, canMoveEarlier, canMoveLater) { onDrag(it) }
            SampleTimeline.drawSampleList(
                dayInfos,
                goalRange,
                chartData,
                centerState,
                locale,
                null,
                150f,
            )
            val rateText = SleepUtils.describeReadingRate(samples, "in this window", locale)
            // A rate sentence gets a closing period; when describeReadingRate returns null, the
            // fallback message appears and the drag hint below is not shown.
            val rateSentence = rateText?.let { it + "." }
            val summary = rateSentence ?: "No readings in this window."
            val captionStyle = DashboardStrings.caption
            Text(
                text = summary,
                modifier = Modifier.padding(top = 12.dp),
                color = colors.textMuted,
                style = captionStyle,
            )
            if (rateSentence != null) {
                Text(
                    text = "Drag the chart to read any moment.",
                    modifier = Modifier.padding(top = 4.dp),
                    color = colors.textMuted,
                    style = captionStyle,
                )
            }
        }
    }
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) = ComposeBridge.call(composer) { scope.ItemContent() }

    @Composable
    fun LazyItemScope.ItemContent() { Spacer(Modifier.height(Spacing.sectionGap))
        val fullWidth = Modifier.fillMaxWidth(1.0f)
        val padding = Spacing.pagePadding
        val cardModifier = fullWidth.padding(horizontal = padding)
        // The card modifier fills the width and adds horizontal page padding on both sides; the
        // same padding value is also passed to the section.
        SleepSection.drawSection(cardModifier, null, padding) {
            GlassCardBody()
        }
    }
}
