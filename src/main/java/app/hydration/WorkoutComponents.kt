/*
 * Shows a day's workouts inside a GlassCard. drawWorkoutList either renders one empty-state row or
 * walks the list, calling drawWorkoutRow for each entry and adding a faint 1dp divider between
 * entries but not after the last. Each row reads theme colors from LocalAppColors and formats the
 * entry time with the shared timeFormatter. The isLast flag passed down only shrinks the final
 * row's bottom padding, so the card ends without the extra gap.
 */
package app.hydration

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.sleep.ui.GlassCard
import app.ui.common.EmptyStateIcon
import app.ui.common.UpperCaseLabel
import theme.AppTypography as AppType
import theme.LocalAppColors
import app.ui.theme.Spacing
import app.health.model.Workout as WorkoutEntry
import java.time.format.DateTimeFormatter
import java.util.Locale

/** Formats the time of a workout entry (12h with am/pm). */
val timeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("h:mm a")

/**
 * Lays out one workout as an accent bar, a weighted column with the type and a meta line, and the
 * minutes at the end; the weight(1f) column takes the leftover width, so the minutes stay pushed
 * to the right edge.
 */
@Composable
fun drawWorkoutRow(
    entry: WorkoutEntry,
    isLast: Boolean
) {
    val colors = LocalAppColors.current
    // Bottom padding is 2dp for the last row instead of 11dp; with three entries, rows 0 and 1 get
    // 11dp and row 2 gets 2dp.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 11.dp, bottom = if (isLast) 2.dp else 11.dp),
        horizontalArrangement = Arrangement.spacedBy(Spacing.md),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Accent bar, dimmed when the workout has no calorie data
        Box(
            modifier = Modifier
                .width(2.dp)
                .height(24.dp)
                .clip(RoundedCornerShape(1.dp))
                .background(
                    color = colors.accent.copy(alpha = if (entry.kcal > 0) 1f else 0.45f),
                    shape = RectangleShape
                )
        )
        Column(Modifier.weight(1f)) {
            Text(
                text = entry.type,
                color = colors.textPrimary,
                style = AppType.body.copy(fontWeight = AppType.title.fontWeight),
            )
            // The formatter is given the default locale on each call and the result is lowercased,
            // so 14:05 shows as 2:05 pm in an English locale.
            val timeStr = entry.time.format(timeFormatter.withLocale(Locale.getDefault()))
                .lowercase(Locale.getDefault())
            // A kcal of zero or below counts as no data, the same test that dims the bar: 320
            // gives "2:05 pm · 320 kcal", while 0 gives the no-calorie text.
            val metaLabel = if (entry.kcal > 0) "$timeStr · ${entry.kcal} kcal"
            else "$timeStr · no calorie data"
            Text(
                text = metaLabel,
                color = colors.textTertiary,
                style = AppType.caption,
                modifier = Modifier.padding(top = 2.dp)
            )
        }
        Text(
            text = "${entry.minutes} min",
            color = colors.textSecondary,
            style = AppType.body,
        )
    }
}

@Composable
fun drawWorkoutList(
    workouts: List<WorkoutEntry>,
    isToday: Boolean,
    modifier: Modifier = Modifier,
    hasCustomMessage: Boolean,
    emptyMessage: String = "Workouts aren't stored for this day."
) {
    val colors = LocalAppColors.current
    GlassCard(modifier.fillMaxWidth()) {
        Column {
            UpperCaseLabel("Workouts")
            if (workouts.isEmpty()) {
                Spacer(Modifier.height(Spacing.md))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(Spacing.md),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    EmptyStateIcon()
                    // A true hasCustomMessage shows emptyMessage, either its default or the
                    // caller's; when the flag is false, isToday picks one of two fixed texts and
                    // emptyMessage is ignored.
                    val emptyLabel = if (hasCustomMessage) {
                        emptyMessage
                    } else {
                        if (isToday) "No workouts today" else "No workouts that day"
                    }
                    Text(
                        text = emptyLabel,
                        color = colors.textSecondary,
                        style = AppType.bodySmall,
                    )
                }
            } else {
                Spacer(Modifier.height(Spacing.xs))
                // Each index is checked against lastIndex, so the final row gets isLast and no
                // divider follows it; a single workout draws one row and no divider.
                workouts.forEachIndexed { index, entry ->
                    drawWorkoutRow(entry, index == workouts.lastIndex)
                    if (index != workouts.lastIndex) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(1.dp)
                                .background(colors.textPrimary.copy(alpha = 0.06f), RectangleShape)
                        )
                    }
                }
            }
        }
    }
}
