/*
 * Renders a stages section inside a caller's column: a header row with the title and a caption,
 * then either the empty label or one block per stage share. Each block shows the stage's dot,
 * label, percent and duration, followed by a thin bar filled in proportion to that percent. The
 * compact flag only changes how the texts are laid out; the bar is the same in both modes. Items
 * render in list order, with no sorting or filtering here.
 */
package app.sleep2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.format.formatDuration
import theme.AppColors
import app.ui.common.AppDimens
import theme.AppTypography
import app.ui.theme.Spacing
import sleep.page.StageShare
import sleep.stage.StageDot
import sleep.stage.stageLabel
import java.util.Locale

@Composable
fun ColumnScope.SleepStagesContent(items: List<StageShare>, colors: AppColors, emptyLabel: String, compact: Boolean) {
    Column(Modifier) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(bottom = Spacing.medium),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Uppercasing with Locale.ROOT keeps the title independent of the device language,
            // which could otherwise change letters such as "i".
            Text(
                text = "Stages".uppercase(Locale.ROOT),
                color = colors.textPrimary,
                style = AppTypography.label.copy(fontWeight = FontWeight.SemiBold, letterSpacing = 1.0.sp)
            )
            Text(text = "Share of time in bed", color = colors.textPrimary, style = AppTypography.label)
        }
        // With no items, only a gap and the caller's empty label follow the header, and no bars
        // are drawn.
        if (items.isEmpty()) {
            Spacer(Modifier.height(Spacing.large))
            Text(emptyLabel, color = colors.textSecondary, style = AppTypography.label)
        } else {
            items.forEach { stage ->
                Column(Modifier.padding(top = 11.dp).semantics(mergeDescendants = true) {}) {
                    if (compact) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            StageDot(stage.type)
                            Text(stageLabel(stage.type), color = colors.textStrong, style = AppTypography.body)
                        }
                        // Compact mode moves percent and duration to a second line joined by a
                        // middle dot, e.g. "23% · " followed by the formatted duration.
                        Text(
                            "${stage.percent}% \u00b7 ${formatDuration(stage.duration)}",
                            color = colors.textSecondary,
                            style = AppTypography.label
                        )
                    } else {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            StageDot(stage.type)
                            Text(
                                stageLabel(stage.type),
                                Modifier.weight(1f),
                                color = colors.textStrong,
                                style = AppTypography.body
                            )
                            Text("${stage.percent}%", color = colors.textPrimary, style = AppTypography.label)
                            Text(
                                formatDuration(stage.duration),
                                Modifier.widthIn(min = 58.dp),
                                color = colors.textSecondary,
                                textAlign = TextAlign.End,
                                style = AppTypography.body
                            )
                        }
                    }
                    Spacer(Modifier.height(Spacing.large))
                    // Bar track; filled in proportion to the stage's share
                    Box(
                        Modifier.fillMaxWidth()
                            .height(3.dp)
                            .clip(RoundedCornerShape(AppDimens.barCornerRadius))
                            .background(Color.White.copy(alpha = 0.06f), RectangleShape)
                    ) {
                        // The fill is skipped at zero percent, leaving just the faint track;
                        // otherwise percent / 100f is the width fraction, so 25 fills a quarter of
                        // the track.
                        if (stage.percent > 0) {
                            Box(
                                Modifier.fillMaxWidth(stage.percent / 100f)
                                    .height(3.dp)
                                    .clip(RoundedCornerShape(AppDimens.barCornerRadius))
                                    .background(stageColor(stage.type), RectangleShape)
                            )
                        }
                    }
                }
            }
        }
    }
}
