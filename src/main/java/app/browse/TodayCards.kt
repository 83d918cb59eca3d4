package app.browse

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import app.format.formatDuration
import app.health.model.Workout
import app.health.ui.CardHeadIcon
import app.health.ui.HealthComposables
import app.hydration.drawStageBars
import app.hydration.drawWorkoutList
import app.sleep.ui.GlassCard
import app.ui.common.ActionRow
import app.ui.common.CardHeadRow
import app.ui.theme.Spacing
import health.DailyData
import health.HeartRateRange
import runtime.ComposeBridge
import theme.AppTypography
import theme.LocalAppColors
import java.time.format.DateTimeFormatter
import java.util.Locale

/** A Today card: the metric icon and title, a chevron, then [content]; tapping the card calls [onClick]. */
@Composable
private fun TodayCard(title: String, iconRes: Int, color: androidx.compose.ui.graphics.Color, modifier: Modifier?, onClick: () -> Unit, content: @Composable () -> Unit) {
    GlassCard((modifier ?: Modifier).fillMaxWidth().clickable(onClick = onClick)) {
        CardHeadRow {
            CardHeadIcon(iconRes, color, title)
            ActionRow(null)
        }
        Spacer(Modifier.height(Spacing.md))
        content()
    }
}

/** The heart card: the day's average bpm, resting and range, HRV when read, and the hourly ranges ([segments]). */
@Composable
fun DayCard(dailyData: DailyData, segments: List<*>, showAll: Boolean, modifier: Modifier?, onClick: () -> Any?) {
    val colors = LocalAppColors.current
    val heart = dailyData.heartRate
    TodayCard("Heart", 2131165282, colors.heart, modifier, { onClick() }) {
        Row(verticalAlignment = Alignment.Bottom) {
            // A day without heart-rate samples has no average or range to show (no 0 as a reading).
            Text(if (heart.average > 0) heart.average.toString() else "–", color = colors.textPrimary, style = AppTypography.display)
            Text(" bpm avg", color = colors.textSecondary, style = AppTypography.body)
        }
        val parts = buildList {
            if (heart.resting > 0) add("Resting ${heart.resting}")
            if (heart.max > 0) add("Range ${heart.min}–${heart.max}")
            if (dailyData.hrv > 0) add("HRV ${dailyData.hrv} ms")
        }
        Text(parts.joinToString(" · "), color = colors.textSecondary, style = AppTypography.body)
        // An hour without samples comes as 0/0/0: only hours with readings are drawn and scaled.
        val hours = segments.filterIsInstance<HeartRateRange>().filter { it.maxBpm > 0 }
        if (hours.isNotEmpty()) {
            Spacer(Modifier.height(Spacing.sm))
            val low = hours.minOf { it.minBpm }.toFloat()
            val high = hours.maxOf { it.maxBpm }.toFloat()
            Canvas(Modifier.fillMaxWidth().height(48.dp)) {
                val step = size.width / 24f
                fun y(bpm: Int) = if (high > low) size.height * (1f - (bpm - low) / (high - low)) else size.height / 2f
                for (range in hours) {
                    val x = step * (range.hour + 0.5f)
                    drawLine(colors.heart, Offset(x, y(range.maxBpm)), Offset(x, y(range.minBpm)), step * 0.5f, StrokeCap.Round)
                }
            }
        }
    }
}

/** The workouts card; without exercise access it says so ([permissionNotice]) instead of "No workouts". */
@Composable
fun WorkoutsSection(workouts: List<Workout>, expanded: Boolean, showPermissionAffordance: Boolean, permissionNotice: String) {
    drawWorkoutList(workouts, isToday = expanded, hasCustomMessage = showPermissionAffordance, emptyMessage = permissionNotice)
}

/** The basal-calories prompt: why resting calories help, with Allow ([onAllow]) and Not now ([onNotNow]). */
@Composable
fun BasalPromptRow(onAllow: () -> Any?, onNotNow: () -> Any?, modifier: Modifier?) {
    PromptCard(
        "Estimate active calories",
        "Your source reports total calories only. Allow reading resting calories to show active calories as total minus resting.",
        onAllow,
        onNotNow,
        modifier,
    )
}

/** The past-data prompt: reading history older than 30 days, with Allow and Not now. */
@Composable
fun HistoryPromptRow(onAllow: () -> Any?, onNotNow: () -> Any?, modifier: Modifier?) {
    PromptCard(
        "Unlock past data",
        "Allow reading your older Health Connect data to fill trends and the calendar.",
        onAllow,
        onNotNow,
        modifier,
    )
}

@Composable
private fun PromptCard(title: String, body: String, onAllow: () -> Any?, onNotNow: () -> Any?, modifier: Modifier?) {
    val colors = LocalAppColors.current
    GlassCard((modifier ?: Modifier).fillMaxWidth()) {
        Text(title, color = colors.textPrimary, style = AppTypography.title)
        Spacer(Modifier.height(Spacing.xs))
        Text(body, color = colors.textSecondary, style = AppTypography.body)
        Row(horizontalArrangement = Arrangement.spacedBy(Spacing.md)) {
            TextButton(onClick = { onAllow() }, contentPadding = PaddingValues(0.dp)) { Text("Allow", color = colors.accent) }
            TextButton(onClick = { onNotNow() }, contentPadding = PaddingValues(0.dp)) { Text("Not now", color = colors.textSecondary) }
        }
    }
}

/** The sleep and water cards of the Today screen, called in compiled form (with the composer). */
object TodayCards {
    /** The sleep card: time asleep, bedtime to wake, and the stage bars when stages were recorded. */
    @JvmStatic
    fun DaySummaryCard(data: DailyData, modifier: Modifier?, onOpen: () -> Unit, composer: Composer, changed: Int) = ComposeBridge.call(composer) {
        val colors = LocalAppColors.current
        val sleep = data.sleep
        val time = DateTimeFormatter.ofPattern("h:mm a", Locale.getDefault())
        TodayCard("Sleep", 2131165284, colors.sleep, modifier, onOpen) {
            Text(formatDuration(sleep.getTotalMinutes()), color = colors.textPrimary, style = AppTypography.display)
            Text("${sleep.bedtime.format(time)} – ${sleep.wakeTime.format(time)}", color = colors.textSecondary, style = AppTypography.body)
            if (sleep.naps.isNotEmpty()) {
                Text("+ ${formatDuration(sleep.naps.sumOf { it.getDurationMinutes() })} of naps", color = colors.textSecondary, style = AppTypography.body)
            }
            if (sleep.hasStageData()) {
                Spacer(Modifier.height(Spacing.sm))
                drawStageBars(sleep.stages, Modifier.fillMaxWidth())
            }
        }
    }

    /** The water card: the day's total against the goal, and Log ([onToggle] opens the log dialog). */
    @JvmStatic
    fun HydrationCard(data: DailyData, modifier: Modifier?, onToggle: () -> Unit, onLog: () -> Unit, composer: Composer, changed: Int) = ComposeBridge.call(composer) {
        val colors = LocalAppColors.current
        val water = data.hydration
        val units = theme.AppLocals.local.current
        TodayCard("Hydration", 2131165279, colors.hydration, modifier, onLog) {
            Row(verticalAlignment = Alignment.Bottom) {
                Text(HealthComposables.formatHourly(water.volumeMl, units).substringBefore(' '), color = colors.textPrimary, style = AppTypography.display)
                Text(" / ${HealthComposables.formatHourly(water.goalMl, units)}", color = colors.textSecondary, style = AppTypography.body)
            }
            Spacer(Modifier.height(Spacing.sm))
            LinearProgressIndicator(
                progress = { if (water.goalMl > 0) (water.volumeMl.toFloat() / water.goalMl).coerceIn(0f, 1f) else 0f },
                modifier = Modifier.fillMaxWidth(),
                color = colors.hydration,
            )
            TextButton(onClick = onToggle, contentPadding = PaddingValues(0.dp)) { Text("Log water", color = colors.hydration) }
        }
    }
}

/**
 * The movement card: the steps headline, today's cumulative steps against the [usual] band of this
 * weekday ([usualCount] days behind it), then calories, exercise and distance. [goal] is the
 * steps goal from the settings.
 */
@Composable
fun WeekdayCell(
    day: DailyData,
    usual: app.health.data.UsualBand?,
    usualCount: Int,
    goal: Int,
    label: String,
    isToday: Boolean,
    modifier: Modifier?,
    onClick: () -> Unit,
) {
    val locale = Locale.getDefault()
    // Index 24 is the full day; today's curve stops at the hour now running.
    val dayIndex = if (isToday) (java.time.LocalTime.now().hour + 1).coerceAtMost(24) else 24
    GlassCard((modifier ?: Modifier).fillMaxWidth().clickable(onClick = onClick)) {
        app.hydration.StepsComparisonCard(
            usual,
            day.copy(stepsGoal = goal),
            dayIndex,
            locale,
            label,
            LocalAppColors.current,
            day.date.dayOfWeek.getDisplayName(java.time.format.TextStyle.FULL, locale),
            true,
            usualCount,
            theme.AppLocals.local.current,
        )
    }
}

/**
 * A Today card without figures: its [sections] lines, the state message ([emptyText], muted when
 * [isEmpty]), a thin progress bar while [loading] with nothing else to report, and the [error]
 * action ([onRetry]: retry or grant access).
 */
@Composable
fun SummaryCard(
    title: String,
    icon: Int,
    accent: androidx.compose.ui.graphics.Color,
    sections: List<String>?,
    isEmpty: Boolean,
    emptyText: String,
    error: String?,
    onRetry: (() -> Any?)?,
    loading: Boolean,
    onClick: () -> Unit,
) {
    val colors = LocalAppColors.current
    TodayCard(title, icon, accent, null, onClick) {
        sections?.forEach { Text(it, color = colors.textPrimary, style = AppTypography.body) }
        Text(emptyText, color = if (isEmpty) colors.textMuted else colors.textSecondary, style = AppTypography.body)
        if (loading && error == null && !isEmpty) {
            Spacer(Modifier.height(Spacing.sm))
            LinearProgressIndicator(Modifier.fillMaxWidth(), color = accent)
        }
        if (error != null && onRetry != null) {
            TextButton(onClick = { onRetry() }, contentPadding = PaddingValues(0.dp)) { Text(error, color = accent, style = AppTypography.label) }
        }
    }
}
