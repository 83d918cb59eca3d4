package app.health.ui

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.ui.common.ActionRow
import app.ui.common.CardHeadRow
import app.ui.common.UpperCaseLabel
import app.sleep2.SleepStagesContent
import sleep.page.StageShare
import calendar.pager.RangePage
import runtime.ComposeBridge
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import theme.AppTypography

object DashboardComponents {

    private val crashFileTime = DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss-SSS")

    /**
     * Writes [throwable] with its thread into filesDir/crash-logs, one file per crash, named by
     * time so that the newest sorts last.
     */
    fun writeCrashLog(context: Context, thread: Thread, throwable: Throwable) {
        val now = LocalDateTime.now()
        val dir = File(context.filesDir, "crash-logs").apply { mkdirs() }
        val trace = StringWriter().also { throwable.printStackTrace(PrintWriter(it)) }
        File(dir, "crash-${crashFileTime.format(now)}.txt")
            .writeText("time: $now\nthread: ${thread.name}\n\n$trace")
    }

    // Compiled-form callers (Kotlin and Java) pass the composer, the $changed int and, where the
    // callee has defaults, the $default mask; a set bit means "use the default" for that
    // parameter. Each function runs the real composable through ComposeBridge.

    /** [CardHeadRow]: a card's head row (defaults: bit 0 modifier, bit 1 vertical alignment). */
    @JvmStatic
    fun CardHeader(
        modifier: Modifier?,
        verticalAlignment: Alignment.Vertical?,
        content: (RowScope, Composer, Int) -> Any?,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) = ComposeBridge.call(composer) {
        CardHeadRow(
            modifier = if (defaults and 1 != 0 || modifier == null) Modifier else modifier,
            verticalAlignment = if (defaults and 2 != 0 || verticalAlignment == null) Alignment.CenterVertically else verticalAlignment,
        ) { content(this, currentComposer, 0) }
    }

    /** [CardHeadIcon]: icon badge and title at the start of a card head (bit 3: modifier). */
    @JvmStatic
    fun cardHeadIcon(
        iconRes: Int,
        tint: Color,
        title: String,
        modifier: Modifier?,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) = ComposeBridge.call(composer) {
        CardHeadIcon(iconRes, tint, title, if (defaults and 8 != 0 || modifier == null) Modifier else modifier)
    }

    /** [ActionRow]: the chevron at the end of a tappable card's head. */
    @JvmStatic
    fun cardHeadTrailing(modifier: Modifier?, composer: Composer, changed: Int) =
        ComposeBridge.call(composer) { ActionRow(modifier) }

    /** [ActionRow], under the name WorkoutScreenBlock uses. */
    @JvmStatic
    fun ActionRow(modifier: Modifier?, composer: Composer, changed: Int) =
        ComposeBridge.call(composer) { app.ui.common.ActionRow(modifier) }

    /** [UpperCaseLabel] as a card's head label (bit 1: modifier). */
    @JvmStatic
    fun PaddedRowLabel(text: String, modifier: Modifier?, composer: Composer, changed: Int, defaults: Int) =
        ComposeBridge.call(composer) {
            UpperCaseLabel(text, if (defaults and 2 != 0 || modifier == null) Modifier else modifier)
        }

    /** [LabeledValue]: value with its unit (bit 2: large, bit 3: modifier). */
    @JvmStatic
    fun LabeledValue(
        value: String,
        unit: String,
        large: Boolean,
        modifier: Modifier?,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) = ComposeBridge.call(composer) {
        app.health.ui.LabeledValue(
            value,
            unit,
            if (defaults and 4 != 0) false else large,
            if (defaults and 8 != 0 || modifier == null) Modifier else modifier,
        )
    }

    /** [PlainText]: a secondary line of text (bit 1: modifier, bit 2: style). */
    @JvmStatic
    fun PlainText(text: String, modifier: Modifier?, style: TextStyle?, composer: Composer, changed: Int, defaults: Int) =
        ComposeBridge.call(composer) {
            app.health.ui.PlainText(
                text,
                if (defaults and 2 != 0 || modifier == null) Modifier else modifier,
                if (defaults and 4 != 0 || style == null) AppTypography.bodySmall else style,
            )
        }

    /** [BodyText], as Java calls it. */
    @JvmStatic
    fun BodyText(text: String, modifier: Modifier?, composer: Composer, changed: Int) =
        ComposeBridge.call(composer) { app.health.ui.BodyText(text, modifier ?: Modifier) }

    /** [SimpleSelector] over text [options], reporting the index of the tapped one (Java caller). */
    @JvmStatic
    fun OptionSelector(options: List<String>, selected: Int, onSelect: (Int) -> Any?, composer: Composer, changed: Int) =
        ComposeBridge.call(composer) {
            SimpleSelector(options.indices.toList(), selected, { index: Int -> onSelect(index) }, label = { options[it] })
        }

    /** A metric of the "Not enough to compare" list, with the reason it falls short ([thinReason]). */
    @JvmStatic
    fun SummaryLine(row: app.trends.ThinRow, period: app.trends.TrendPeriod, modifier: Modifier?, composer: Composer, changed: Int) =
        ComposeBridge.call(composer) { MetricLine(row.metric.label, null, thinReason(row, period), null, modifier ?: Modifier) }

    /**
     * The steps page of a pager: [PagePanel] over a [RangePage] with its stats, the bar chart in
     * [chart] (the page's label and sub-line stand in the page header above it).
     */
    @JvmStatic
    fun StepsPanel(page: RangePage, chart: (Composer, Int) -> Any?, modifier: Modifier?, label: String?, onDrill: (() -> Any?)?, composer: Composer, changed: Int) =
        ComposeBridge.call(composer) {
            PagePanel(null, page.hero, page.unit, null, page.missing, false, null, modifier ?: Modifier, label, onDrill, page.stats) {
                chart(currentComposer, 0)
            }
        }

    /**
     * A blood-pressure, heart or sleep page of a pager: [PagePanel] with [flagNote] shown when
     * [flagged] (bit 8: modifier).
     */
    @JvmStatic
    fun MetricPanel(
        headline: String,
        unit: String?,
        subLine: String?,
        rangeLabel: String?,
        footnote: String?,
        chart: (Composer, Int) -> Any?,
        flagged: Boolean,
        flagNote: String?,
        modifier: Modifier?,
        label: String?,
        onDrill: (() -> Any?)?,
        composer: Composer,
        changed: Int,
        changed1: Int,
        defaults: Int,
    ) = ComposeBridge.call(composer) {
        PagePanel(rangeLabel, headline, unit, subLine, footnote, flagged, flagNote, modifier ?: Modifier, label, onDrill, emptyList()) {
            chart(currentComposer, 0)
        }
    }

    /** [SimpleSelector] over [options] (enum constants read as words). */
    @JvmStatic
    fun TrendsSelector(
        options: List<Any?>,
        selected: Any?,
        onSelect: (Nothing) -> Any?,
        modifier: Modifier,
        composer: Composer,
        changed: Int,
    ) = ComposeBridge.call(composer) {
        @Suppress("UNCHECKED_CAST")
        val select = onSelect as (Any?) -> Any?
        SimpleSelector(options, selected, { option: Any? -> select(option) }, modifier)
    }

    /** [ValueRow]: two value slots side by side (DashboardItems: heart rate, and the day's details or null). */
    @JvmStatic
    fun ValueRow(first: (Composer, Int) -> Any?, second: ((Composer, Int) -> Any?)?, composer: Composer, changed: Int) =
        ComposeBridge.call(composer) {
            app.health.ui.ValueRow({ first(currentComposer, 0) }, second?.let { slot -> { slot(currentComposer, 0) } })
        }

    /**
     * The sleep page's stage card: [SleepStagesContent] (each stage's share of time in bed) in a
     * GlassCard, or [emptyLabel] when [stages] is empty.
     */
    @JvmStatic
    fun stageDetail(stages: List<*>, emptyLabel: String, modifier: Modifier?, composer: Composer, changed: Int) =
        ComposeBridge.call(composer) {
            app.sleep.ui.GlassCard(modifier ?: Modifier) {
                SleepStagesContent(stages.filterIsInstance<StageShare>(), theme.LocalAppColors.current, emptyLabel, false)
            }
        }
}
