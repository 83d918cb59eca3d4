/*
 * Provides Compose pieces for a yearly sleep summary: a small legend marker, a labelled value
 * tile, and a card wrapper. The wrapper hands the month rows and year summary, two date formatters
 * and the click callbacks to MonthSummaryCardContent. Colours are read from LocalAppColors during
 * composition, so each piece follows the current theme.
 */
@file:JvmName("MonthlySummaryComponents")

package app.sleep.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.data.history.MonthRow
import app.data.history.YearSummary
import app.ui.common.AppDimens
import app.sleep.ui.GlassCard as SectionCard
import theme.AppTypography as AppTextStyles
import theme.LocalAppColors
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Medium-weight base style with letter spacing set to zero, defined at top level so it is built
 * once and shared rather than rebuilt on each recomposition.
 */
val textStyle: TextStyle = AppTextStyles.base.copy(fontWeight = FontWeight.Medium, letterSpacing = 0.sp)

// Small rounded colour marker, optionally outlined.
@Composable
fun LegendDot(color: Color, borderColor: Color?) {
    val shape = RoundedCornerShape(AppDimens.smallCorner)
    // One shape is used for both clipping and the border, so the outline follows the rounded
    // corners; a null borderColor adds an empty Modifier and leaves the chain unchanged.
    Box(
        Modifier.size(8.dp).clip(shape).background(color, RectangleShape)
            .then(if (borderColor != null) Modifier.border(1.dp, borderColor, shape) else Modifier)
    )
}

@Composable
fun MonthSummaryCard(
    months: List<MonthRow>,
    summary: YearSummary,
    metLabel: String,
    unlocked: Boolean,
    onUnlock: () -> Unit,
    modifier: Modifier,
    onMonthClick: ((LocalDate) -> Unit)?,
    onDayClick: (LocalDate) -> Boolean
) {
    val colors = LocalAppColors.current
    val monthFormatter = DateTimeFormatter.ofPattern("MMM uuuu")
    // remember keeps this formatter across recompositions, so Locale.getDefault() is read only on
    // first composition.
    val dateFormatter = remember { DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.getDefault()) }
    // fillMaxWidth is applied after the caller's modifier, so the card takes the full width its
    // parent allows.
    Box(modifier = modifier.fillMaxWidth(1.0f)) {
        MonthSummaryCardContent(
            colors,
            months,
            summary,
            unlocked,
            monthFormatter,
            onMonthClick,
            dateFormatter,
            onDayClick,
            metLabel,
            onUnlock
        )
    }
}

@Composable
fun ValueWithLabel(value: String?, label: String, modifier: Modifier) {
    val colors = LocalAppColors.current
    Column(
        modifier.clip(RoundedCornerShape(10.dp))
            .background(Color.White.copy(alpha = 0.04f), RectangleShape)
            .padding(horizontal = 10.dp, vertical = 11.dp),
        verticalArrangement = Arrangement.spacedBy(5.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // A null value shows "no data" in the muted colour instead of the primary colour; a long
        // value is cut to one line with an ellipsis.
        Text(
            text = value ?: "no data",
            color = if (value != null) colors.textPrimary else colors.textMuted,
            fontSize = 16.sp,
            fontWeight = FontWeight.ExtraBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // Upper-casing with Locale.ROOT keeps the label the same whatever the device language is;
        // up to two lines are shown.
        Text(
            text = label.uppercase(Locale.ROOT),
            color = colors.textSecondary,
            fontSize = 10.5.sp,
            fontWeight = FontWeight.SemiBold,
            letterSpacing = 0.8.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}
