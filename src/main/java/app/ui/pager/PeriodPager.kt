package app.ui.pager

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.key
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.theme.Spacing
import kotlinx.coroutines.launch
import theme.AppTypography
import theme.LocalAppColors

/**
 * A reversed pager of [itemCount] periods (page 0 the current one): a row with the shown page's
 * label ([labelFor]; tapping it calls [onToggle]), the earlier/later steps and "Today" ([onReset])
 * away from the current page, then the pages ([content] as `(page, composer, changed)`). The pager
 * starts on [start] and restarts whenever [key] changes; the page it settles on goes to [onPageChange].
 */
@Composable
fun PeriodPager(
    itemCount: Int,
    current: Int,
    onPageChange: (Int) -> Unit,
    labelFor: (Any?) -> Any?,
    modifier: Modifier,
    key: Any?,
    start: Int,
    onToggle: () -> Any?,
    onReset: () -> Any?,
    content: (Any?, Any?, Any?) -> Any?,
) = key(key) {
    val colors = LocalAppColors.current
    val count = itemCount.coerceAtLeast(1)
    val pagerState = rememberPagerState(initialPage = start.coerceIn(0, count - 1)) { count }
    val scope = rememberCoroutineScope()
    LaunchedEffect(pagerState.currentPage) { onPageChange(pagerState.currentPage) }
    Column(modifier.fillMaxWidth()) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            val older = current + 1 < count
            Text(
                "‹",
                color = if (older) colors.textPrimary else colors.textMuted,
                style = AppTypography.title,
                modifier = if (older) Modifier.clickable { scope.launch { pagerState.animateScrollToPage(current + 1) } } else Modifier,
            )
            Text(labelFor(current) as String, color = colors.textPrimary, style = AppTypography.rowTitle, modifier = Modifier.clickable { onToggle() })
            Row(horizontalArrangement = Arrangement.spacedBy(Spacing.md), verticalAlignment = Alignment.CenterVertically) {
                if (current > 0) {
                    Text("Today", color = colors.accent, style = AppTypography.label, modifier = Modifier.clickable { onReset() })
                }
                Text(
                    "›",
                    color = if (current > 0) colors.textPrimary else colors.textMuted,
                    style = AppTypography.title,
                    modifier = if (current > 0) Modifier.clickable { scope.launch { pagerState.animateScrollToPage(current - 1) } } else Modifier,
                )
            }
        }
        HorizontalPager(state = pagerState, reverseLayout = true, verticalAlignment = Alignment.Top) { page ->
            content.invoke(page, currentComposer, 0)
        }
    }
}
