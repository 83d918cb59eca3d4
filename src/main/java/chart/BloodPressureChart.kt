package chart

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.reading.BloodPressureReading
import app.reading.BpPage
import app.sleep.ui.GlassCard
import calendar.pager.PagerSpot
import calendar.pager.Period2
import calendar.pager.RangeWindow
import theme.AppTypography
import theme.LocalAppColors

/**
 * The blood-pressure chart card for one page ([groups], built by BpPageBuilder for [range]):
 * the page label between older / newer arrows (tapping the label opens the date picker), the
 * latest reading, one bar pair per day (systolic and diastolic ranges), the axis labels and the
 * stats. Tapping a day selects it (again: clears it); on a month or year page, tapping the
 * selected day opens the week holding it. The Week / Month / Year chips switch the period.
 */
@Composable
fun BloodPressureChart(
    period: Period2,
    range: RangeWindow,
    groups: BpPage,
    offset: Int,
    maxOffset: Int,
    onOffsetChange: (Int) -> Unit,
    selectedIndex: Int,
    onSelectIndex: (Int) -> Unit,
    onDrillDown: (PagerSpot) -> Unit,
    onPickDate: () -> Unit,
) {
    val colors = LocalAppColors.current
    GlassCard(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            listOf(Period2.WEEK to "Week", Period2.MONTH to "Month", Period2.YEAR to "Year").forEach { (option, label) ->
                TextButton(onClick = { if (option != period) onDrillDown(PagerSpot(option, range.start)) }) {
                    Text(label, color = if (option == period) colors.accent else colors.textSecondary, style = AppTypography.label)
                }
            }
        }
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = { onOffsetChange(offset + 1) }, enabled = offset < maxOffset) {
                Text("‹", color = colors.textPrimary, style = AppTypography.chevron)
            }
            Text(
                groups.label.ifEmpty { range.label },
                modifier = Modifier.weight(1f).clickable(onClick = onPickDate),
                color = colors.textPrimary,
                style = AppTypography.rowTitle,
                textAlign = TextAlign.Center,
            )
            TextButton(onClick = { onOffsetChange(offset - 1) }, enabled = offset > 0) {
                Text("›", color = colors.textPrimary, style = AppTypography.chevron)
            }
        }
        Row(verticalAlignment = Alignment.Bottom) {
            Text(groups.hero, color = colors.textPrimary, style = AppTypography.display)
            Text(" " + groups.unit, color = colors.textSecondary, style = AppTypography.unit)
        }
        Text(groups.subLine, color = colors.textSecondary, style = AppTypography.bodySmall)

        val buckets = groups.buckets
        val bounds = groups.bounds
        if (groups.isEmpty || bounds == null || buckets.isEmpty()) {
            Text(
                "No readings in this period.",
                modifier = Modifier.padding(vertical = 24.dp),
                color = colors.textSecondary,
                style = AppTypography.body,
            )
        } else {
            val low = bounds.first.toFloat()
            val high = bounds.last.toFloat().coerceAtLeast(low + 1f)
            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(160.dp)
                    .padding(vertical = 8.dp)
                    .pointerInput(buckets, selectedIndex, period) {
                        detectTapGestures { tap ->
                            val index = (tap.x / size.width * buckets.size).toInt().coerceIn(0, buckets.size - 1)
                            if (buckets[index] !is BloodPressureReading) return@detectTapGestures
                            if (index != selectedIndex) {
                                onSelectIndex(index)
                            } else if (period == Period2.MONTH || period == Period2.YEAR) {
                                onDrillDown(PagerSpot(Period2.WEEK, range.start.plusDays(index.toLong())))
                            } else {
                                onSelectIndex(-1)
                            }
                        }
                    },
            ) {
                val slot = size.width / buckets.size
                val barWidth = (slot * 0.3f).coerceIn(1f, 8.dp.toPx())
                fun y(value: Int) = size.height * (1f - (value - low) / (high - low))
                buckets.forEachIndexed { index, bucket ->
                    if (bucket is BloodPressureReading) {
                        val center = slot * index + slot / 2f
                        val alpha = if (selectedIndex == -1 || selectedIndex == index) 1f else 0.4f
                        drawRoundRect(
                            color = colors.bloodPressure.copy(alpha = alpha),
                            topLeft = Offset(center - barWidth - 1f, y(bucket.sysHigh)),
                            size = Size(barWidth, (y(bucket.sysLow) - y(bucket.sysHigh)).coerceAtLeast(barWidth)),
                            cornerRadius = CornerRadius(barWidth / 2f),
                        )
                        drawRoundRect(
                            color = colors.info.copy(alpha = alpha),
                            topLeft = Offset(center + 1f, y(bucket.diaHigh)),
                            size = Size(barWidth, (y(bucket.diaLow) - y(bucket.diaHigh)).coerceAtLeast(barWidth)),
                            cornerRadius = CornerRadius(barWidth / 2f),
                        )
                    }
                }
            }
            Row(modifier = Modifier.fillMaxWidth()) {
                groups.axisLabels.forEach { label ->
                    Text(
                        label,
                        modifier = Modifier.weight(1f),
                        color = colors.textTertiary,
                        style = AppTypography.chartLabel,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        softWrap = false,
                    )
                }
            }
            val selected = buckets.getOrNull(selectedIndex) as? BloodPressureReading
            if (selected != null) {
                val noun = if (selected.count == 1) "reading" else "readings"
                Text(
                    range.start.plusDays(selectedIndex.toLong()).format(app.browse.dateFormatter) +
                        ": ${selected.sysLow}–${selected.sysHigh} / ${selected.diaLow}–${selected.diaHigh} · ${selected.count} $noun",
                    color = colors.textPrimary,
                    style = AppTypography.bodySmall,
                )
            }
        }
        Row(modifier = Modifier.fillMaxWidth().padding(top = 8.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            groups.stats.forEach { stat ->
                Column {
                    Text(stat.value + (stat.unit?.let { " $it" } ?: ""), color = colors.textPrimary, style = AppTypography.rowTitle)
                    Text(stat.label, color = colors.textSecondary, style = AppTypography.label)
                    stat.note?.let { Text(it, color = colors.textTertiary, style = AppTypography.caption) }
                }
            }
        }
        groups.missing?.let { Text(it, color = colors.textTertiary, style = AppTypography.caption) }
    }
}
