package app.health.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.browse.ForecastItemContent
import app.browse.HeartPageLoader
import app.browse.MetricCardBuilder
import app.browse.item
import app.components.SectionItem
import app.diagnostics.WeightLoadState
import app.health.data.MetricType
import app.health.ui2.ScreenLambda
import app.sleep.ui.GlassCard
import app.sync.HealthViewModel
import app.ui.components.StepButton
import app.ui.insets.bottomContentPadding
import app.ui.theme.Spacing
import calendar.pager.JumpState
import calendar.pager.Period2
import paging.rememberPagerStates
import theme.AppTypography
import theme.LocalAppColors
import java.time.LocalDate
import java.util.Locale

/**
 * The heart detail route: the period selector (day, week, month, year), the period pager of the
 * heart pages (DayDetailCards: a day's resting rate and hourly lows and highs, or a
 * window's resting rates a day; a tapped bar opens its month or day), the page header, the page's
 * figures (a day's lowest / average / highest, resting and HRV) and, for a day, the readings note,
 * the way to the selected day's heart-rate close-up ([onNavigate] "closeup"). Without heart-rate access it offers
 * the permission request instead (MetricCardBuilder).
 */
@Composable
fun HeartScreen(
    viewModel: HealthViewModel,
    onBack: () -> Unit,
    onNavigate: (String) -> Unit,
    modifier: Modifier,
    onRequestPermissions: (Set<String>) -> Unit,
) {
    val colors = LocalAppColors.current
    val state = viewModel.uiState.collectAsState().value
    val history by viewModel.historyState.collectAsState()
    val locale = Locale.getDefault()
    val today = state.today
    val granted = MetricType.HEART_RATE.readPermission in state.grantedReads || state.demoMode
    // The states the pager and its pages read.
    val pager = rememberPagerStates<Period2, JumpState, LocalDate>(Period2.DAY, history, state, locale)
    val period = pager.period
    val window = pager.window
    val pages = remember(today, locale, viewModel) { HeartPageLoader(today, locale, viewModel, pager.rowsState, pager.uiStateHolder) }
    val page = pages.page(window)
    LazyColumn(
        modifier = modifier.background(colors.background).statusBarsPadding(),
        contentPadding = PaddingValues(start = Spacing.lg, end = Spacing.lg, bottom = bottomContentPadding()),
        verticalArrangement = Arrangement.spacedBy(Spacing.md),
    ) {
        item {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                StepButton(label = "Back", pointsBack = true, enabled = true, onClick = onBack)
                Text("Heart", color = colors.textPrimary, style = AppTypography.title)
            }
        }
        if (!granted) {
            item(content = MetricCardBuilder(WeightLoadState.Denied, colors, viewModel, { types -> @Suppress("UNCHECKED_CAST") onRequestPermissions(types as Set<String>) }, 1))
        } else {
            item(content = SectionItem(pager.jumpState, pager.periodState))
            item(content = ForecastItemContent(pager.startPage, pager.pageCount, pager.pageState, pager.periodState, today, locale, pager.pickerState, pager.jumpState, window, pages, pager.barState, pager.earliestState, colors, 2))
            item(content = SectionItem(page, 10, colors))
            if (page.stats.isNotEmpty()) {
                item {
                    GlassCard(Modifier.fillMaxWidth()) {
                        page.stats.filterNotNull().chunked(3).forEach { row ->
                            Row(Modifier.fillMaxWidth().padding(vertical = Spacing.sm), horizontalArrangement = Arrangement.SpaceBetween) {
                                row.forEach { (label, value) -> MetricCard(value, null, label ?: "") }
                            }
                        }
                    }
                }
            }
            if (period == Period2.DAY && window.start == state.selectedDate) {
                // The selected day's readings note, on its page (a past day keeps none); while today's
                // readings can be described it opens the close-up.
                item { ScreenLambda(locale, onNavigate, viewModel.uiState.collectAsState(), 3).Content(this) }
            }
        }
    }
}
