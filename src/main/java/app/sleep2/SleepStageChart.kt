/*
 * Draws a night's sleep stages as a four-row timeline, with a measured label column on the left, a
 * chart area on the right and a row of annotations below. Each segment is placed horizontally
 * using Row weights: a leading spacer, the coloured band, then a trailing spacer, all as fractions
 * of sleepMinutes. The measured label width is kept in composition state and used to indent the
 * annotation row, so the annotations line up with the chart. Row sizes follow the font scale,
 * clamped to 1–2, and unavailableNotice uses the same clamp so its height matches the chart.
 */
package app.sleep2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import health.SleepSegment
import health.SyncSession
import app.ui.common.AppDimens
import app.ui.theme.Spacing as AppSpacing
import theme.AppTypography
import theme.LocalAppColors

/** Stage row order, top (most awake) to bottom (deepest). */
public val stages: List<SyncSession> = listOf(
    SyncSession.AWAKE,
    SyncSession.REM,
    SyncSession.LIGHT,
    SyncSession.DEEP,
)

/** Labels shown beside the stage rows, in the order of [stages]. */
public val stageLabels: List<String> = listOf("Awake", "REM", "Light", "Deep")

/**
 * Base height of one stage band before font scaling; the distance between rows comes from rowStep
 * in timeline.
 */
private val ROW_HEIGHT = 16.dp
/**
 * Only a minimum: the label column can grow to fit its text, and the width it actually gets is
 * what the annotation row is indented by.
 */
private val GUTTER_WIDTH = 34.dp
private val SECTION_SPACING = 10.dp

/**
 * Sleep-stage timeline: one row per stage with a faint track, each segment of
 * [lanes] drawn as a band along its stage's row, and [annotations] spread
 * beneath the chart.
 */
@Composable
public fun timeline(
    lanes: List<SleepSegment>,
    annotations: List<String>,
    sleepMinutes: Int,
    description: String,
    modifier: Modifier = Modifier,
) {
    val colors = LocalAppColors.current
    val density = LocalDensity.current
    // The clamp means rows never shrink below their base size and stop growing at double size; for
    // example, fontScale 1.3 gives rowStep 41.6dp and rowHeight 20.8dp.
    val scale = density.fontScale.coerceIn(1f, 2f)
    val rowStep = scale * 32.dp
    val rowHeight = scale * ROW_HEIGHT
    // Three row gaps plus one row, so the bottom row ends exactly at the chart's bottom edge; at
    // scale 1 this is 3 × 32 + 16 = 112dp.
    val chartHeight = stages.lastIndex * rowStep + rowHeight
    // Measured width of the label column, so the labels below line up with the chart.
    var labelWidthPx by remember { mutableIntStateOf(0) }
    // This is 0 until the first size callback, so the annotations first appear indented by
    // SECTION_SPACING alone and move once the labels have been measured.
    val labelWidth = with(density) { labelWidthPx.toDp() }
    Column(
        modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = true) { contentDescription = description },
    ) {
        Row {
            // SpaceBetween puts the four label boxes at the same pitch as the chart rows: (112s −
            // 4 × 16s) / 3 = 16s of gap plus 16s of box makes 32s, which equals rowStep, as long
            // as stageLabels has one entry per stage.
            Column(
                Modifier
                    .widthIn(min = GUTTER_WIDTH)
                    .height(chartHeight)
                    .onSizeChanged { labelWidthPx = it.width },
                verticalArrangement = Arrangement.SpaceBetween,
            ) {
                stageLabels.forEach { label ->
                    Box(Modifier.height(rowHeight), contentAlignment = Alignment.CenterStart) {
                        Text(
                            text = label,
                            color = colors.textColor,
                            style = AppTypography.label.copy(fontWeight = FontWeight.Medium),
                        )
                    }
                }
            }
            Spacer(Modifier.width(SECTION_SPACING))
            Box(
                Modifier
                    .weight(1f)
                    .height(chartHeight),
            ) {
                // Faint track behind every stage row.
                stages.forEachIndexed { index, _ ->
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .offset(y = index * rowStep)
                            .height(rowHeight)
                            .clip(RoundedCornerShape(AppDimens.cornerRadius))
                            .background(Color.White.copy(alpha = 0.035f)),
                    )
                }
                // Each segment gets its own full-width Row stacked in the Box, and a segment whose
                // stage is not in stages is skipped.
                lanes.forEach { segment ->
                    val row = stages.indexOf(segment.stage).takeIf { it >= 0 } ?: return@forEach
                    // Start and width of the segment as fractions of the night.
                    val (offset, fraction) = if (sleepMinutes <= 0) {
                        0f to 0f
                    } else {
                        val start = segment.startMinute / sleepMinutes.toFloat()
                        val end = (segment.startMinute + segment.durationMinutes) / sleepMinutes.toFloat()
                        // Both ends are clamped to the night. For example, with 480 minutes, start
                        // 120 and duration 60, offset is 0.25 and fraction 0.125; with start 450
                        // and duration 60, end 510/480 is clamped to 1, so fraction is 0.0625.
                        start.coerceIn(0f, 1f)
                            .let { it to (end.coerceIn(0f, 1f) - it).coerceAtLeast(0f) }
                    }
                    // Compose requires a weight greater than zero, so empty or fully clamped
                    // segments are not drawn.
                    if (fraction <= 0f) return@forEach
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .offset(y = row * rowStep)
                            .height(rowHeight),
                    ) {
                        // The spacer is left out at offset 0 because a zero weight would throw.
                        if (offset > 0f) {
                            Spacer(Modifier.weight(offset))
                        }
                        Box(
                            Modifier
                                .weight(fraction)
                                .height(rowHeight)
                                .clip(RoundedCornerShape(AppDimens.cornerRadius))
                                .background(stageColor(segment.stage)),
                        )
                        // The trailing weight makes the weights add up to 1, so the band keeps its
                        // share of the width; without it, the offset and band would stretch to
                        // fill the whole row.
                        val rest = 1f - offset - fraction
                        if (rest > 0f) {
                            Spacer(Modifier.weight(rest))
                        }
                    }
                }
            }
        }
        Spacer(Modifier.height(AppSpacing.standard))
        // The indent equals the label column plus the gap, so the first annotation starts at the
        // chart's left edge and SpaceBetween pushes the last one to the right edge.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(start = labelWidth + SECTION_SPACING),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            annotations.forEach { annotation ->
                Text(
                    text = annotation,
                    color = colors.textColor,
                    style = AppTypography.label,
                )
            }
        }
    }
}

/** Notice shown in place of the chart when no stage timeline exists. */
@Composable
public fun unavailableNotice(modifier: Modifier = Modifier) {
    val colors = LocalAppColors.current
    // 112 × scale equals timeline's chartHeight at the same scale, so the notice takes the place
    // of the chart body without changing the height.
    val scale = LocalDensity.current.fontScale.coerceIn(1f, 2f)
    Box(
        modifier
            .fillMaxWidth()
            .height((112 * scale).dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = "Stage timeline not available for this night",
            color = colors.textColor,
            style = AppTypography.body,
        )
    }
}

/**
 * Composable because AWAKE reads a theme colour from the composition and dims it to 34% alpha,
 * while the other stages use fixed colours.
 */
@Composable
fun stageColor(stage: SyncSession): Color = when (stage) {
    SyncSession.AWAKE -> LocalAppColors.current.awake.copy(alpha = 0.34f)
    SyncSession.REM -> Color.Blue
    SyncSession.LIGHT -> Color.White
    SyncSession.DEEP -> Color.Red
}
