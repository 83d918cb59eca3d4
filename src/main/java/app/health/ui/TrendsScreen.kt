package app.health.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.health.connect.client.permission.HealthPermission
import app.browse.LoadStateCoroutine
import app.sleep.ui.GlassCard
import app.trends.BandPosition
import app.trends.Metric
import app.trends.MovedRow
import app.trends.NotEnoughHistory
import app.trends.SteadyChip
import app.trends.ThinCurrent
import app.trends.ThinRow
import app.trends.TrendPeriod
import app.trends.TrendsPage
import app.trends.UsualRow
import app.sync.HealthViewModel
import app.ui.common.UpperCaseLabel
import theme.AppLocals
import theme.AppTypography
import theme.LocalAppColors
import units.DisplayUnits
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * The Trends tab: the page [HealthViewModel.loadTrends] builds for the chosen period (week or
 * month), read again whenever the period or the stored history rows change. Every metric row opens
 * the metric's detail route through [onNavigate].
 */
@Composable
fun TrendsScreen(
    viewModel: HealthViewModel,
    onNavigate: (String) -> Unit,
    onRequestPermissions: (Set<String>) -> Unit,
    modifier: Modifier,
    topPadding: Dp,
) {
    val colors = LocalAppColors.current
    val units = AppLocals.local.current
    val locale = LocalConfiguration.current.locales[0] ?: Locale.getDefault()
    val period = remember { mutableStateOf(TrendPeriod.WEEK) }
    val page = remember { mutableStateOf<TrendsPage?>(null) }
    val rows = viewModel.historyState.collectAsState().value
    LaunchedEffect(period.value, rows) { LoadStateCoroutine(viewModel, page, period)() }
    val current = page.value
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(start = 16.dp, end = 16.dp, top = topPadding + 16.dp, bottom = 120.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            Text("Trends", style = AppTypography.display, color = colors.textPrimary)
        }
        item {
            SimpleSelector(TrendPeriod.entries, period.value, { period.value = it }, label = { it.label })
        }
        if (current == null) {
            item { ProgressIndicator(Modifier.fillMaxWidth(), colors) }
            return@LazyColumn
        }
        item {
            val horizon = current.horizon
            Column {
                Text(String.format(locale, "%,d", horizon.daysHeld) + " days readable", style = AppTypography.label, color = colors.textSecondary)
                Text(String.format(locale, "%,d", horizon.target) + " days makes a true normal", style = AppTypography.caption, color = colors.textMuted)
                if (!horizon.historyGranted) {
                    TextButton(onClick = { onRequestPermissions(setOf(HealthPermission.PERMISSION_READ_HEALTH_DATA_HISTORY)) }) {
                        Text("Read past data from Health Connect", color = colors.accent)
                    }
                }
            }
        }
        val usual = current.usual.filterIsInstance<UsualRow>()
        if (usual.isNotEmpty()) {
            item { UpperCaseLabel("Your usual") }
            items(usual) { row -> UsualRowCard(row, units, { onNavigate(row.metric.destination) }) }
        }
        val moved = current.moved.filterIsInstance<MovedRow>()
        if (moved.isNotEmpty()) {
            item {
                Column {
                    UpperCaseLabel("Moved")
                    Text(current.scope.movedLabel, style = AppTypography.caption, color = colors.textMuted)
                }
            }
            items(moved) { row ->
                val direction = if (row.delta > 0) row.metric.up else row.metric.down
                MetricLine(
                    row.metric.label,
                    "${formatMetric(row.metric, abs(row.delta), units)} $direction",
                    "${formatMetric(row.metric, row.current, units)}, was ${formatMetric(row.metric, row.previous, units)}",
                    { onNavigate(row.metric.destination) },
                )
            }
        }
        val steady = current.steady.filterIsInstance<SteadyChip>()
        if (steady.isNotEmpty()) {
            item { UpperCaseLabel("Steady") }
            items(steady) { chip ->
                MetricLine(chip.metric.label, formatMetric(chip.metric, chip.current, units), current.scope.windowPhrase, { onNavigate(chip.metric.destination) })
            }
        }
        val thin = current.thin.filterIsInstance<ThinRow>()
        if (thin.isNotEmpty()) {
            item { UpperCaseLabel("Not enough to compare") }
            items(thin) { row -> MetricLine(row.metric.label, null, thinReason(row, current.scope), { onNavigate(row.metric.destination) }) }
        }
    }
}

/** Why a metric is not compared: "12 of 20 days so far" for the usual band, else the window short of its floor. */
internal fun thinReason(row: ThinRow, scope: TrendPeriod): String {
    val reason = row.reason
    val noun = if (reason.have == 1) row.metric.sampleNounSingular else row.metric.sampleNoun
    return when (reason) {
        is NotEnoughHistory -> "${reason.have} of ${reason.need} ${row.metric.sampleNoun} so far for a usual range"
        is ThinCurrent -> "${reason.have} $noun in ${scope.windowPhrase}, needs ${reason.need}"
        else -> "${reason.have} $noun in ${scope.previousWindowPhrase}, needs ${(reason as app.trends.ThinPrevious).need}"
    }
}

/** A metric's value in its own unit (sleep in hours and minutes, water and weight in the user's units). */
private fun formatMetric(metric: Metric, value: Float, units: DisplayUnits): String = when (metric) {
    Metric.RESTING_HR -> "${value.roundToInt()} bpm"
    Metric.HRV -> "${value.roundToInt()} ms"
    Metric.SLEEP -> value.roundToInt().let { "${it / 60}h ${it % 60}m" }
    Metric.STEPS -> String.format("%,d", value.roundToInt())
    Metric.HYDRATION -> HealthComposables.formatTotal(value.roundToInt(), units)
    Metric.WEIGHT -> HealthComposables.formatWeight(value, units) + " " + HealthComposables.getWeightUnit(units)
    Metric.BREATHING -> "%.1f /min".format(value)
    Metric.BLOOD_PRESSURE -> "${value.roundToInt()} mmHg"
}

@Composable
internal fun MetricLine(label: String, value: String?, detail: String, onClick: (() -> Unit)?, modifier: Modifier = Modifier) {
    val colors = LocalAppColors.current
    GlassCard(modifier.fillMaxWidth().then(if (onClick == null) Modifier else Modifier.clickable(onClick = onClick))) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(label, style = AppTypography.rowTitle, color = colors.textPrimary, modifier = Modifier.weight(1f))
            if (value != null) Text(value, style = AppTypography.body, color = colors.textPrimary)
        }
        Text(detail, style = AppTypography.bodySmall, color = colors.textSecondary)
    }
}

/** One usual-band row: the band's middle half, where the current average sits, and a track drawing both. */
@Composable
private fun UsualRowCard(row: UsualRow, units: DisplayUnits, onClick: () -> Unit) {
    val colors = LocalAppColors.current
    val metric = row.metric
    val place = when (row.position) {
        BandPosition.BELOW -> "below your usual"
        BandPosition.ABOVE -> "above your usual"
        BandPosition.INSIDE -> "within your usual"
        BandPosition.JUST_INSIDE -> "at the edge of your usual"
        null -> "not enough this period to place"
    }
    GlassCard(Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(metric.label, style = AppTypography.rowTitle, color = colors.textPrimary, modifier = Modifier.weight(1f))
            row.current?.let { Text(formatMetric(metric, it, units), style = AppTypography.body, color = colors.textPrimary) }
        }
        Text(
            "Usual ${formatMetric(metric, row.band.p25, units)} – ${formatMetric(metric, row.band.p75, units)} · $place",
            style = AppTypography.bodySmall,
            color = colors.textSecondary,
        )
        val span = row.trackMax - row.trackMin
        Canvas(Modifier.fillMaxWidth().padding(top = 10.dp).height(10.dp)) {
            fun x(v: Float) = if (span > 0f) (v - row.trackMin) / span * size.width else size.width / 2f
            val radius = CornerRadius(size.height / 2f)
            drawRoundRect(colors.border, size = size, cornerRadius = radius)
            drawRoundRect(colors.accent.copy(alpha = 0.3f), Offset(x(row.band.p05), 0f), Size(x(row.band.p95) - x(row.band.p05), size.height), radius)
            drawRoundRect(colors.accent.copy(alpha = 0.6f), Offset(x(row.band.p25), 0f), Size(x(row.band.p75) - x(row.band.p25), size.height), radius)
            row.current?.let { drawCircle(colors.textPrimary, size.height / 1.5f, Offset(x(it), size.height / 2f)) }
        }
    }
}
