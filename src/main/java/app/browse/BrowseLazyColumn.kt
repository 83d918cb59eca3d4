/*
 * Builds the body of a browsing screen's lazy list by adding items to the LazyListScope in a fixed
 * order. Three items are always added: a ScreenLambda header titled "Readings close-up" that gets
 * onSelect, then a SamplesListItem and a DaysListItem, which share listState, scrollState,
 * pagerState and selectedState. A SleepLambda item follows only when items is non-empty. A
 * ScreenLambda built from header comes last, only when header is non-null. Each content lambda is
 * wrapped by composableLambdaInstance under its own fixed key.
 */
package app.browse

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import runtime.composableLambdaInstance
import app.health.ui2.ScreenLambda
import app.sleep.ui.SleepLambda
import theme.AppColors
import chart.ChartStyle
import chart.DayChartData
import chart.MarginSpec
import java.util.Locale

internal class BrowseLazyColumn(
    private val items: List<*>,
    private val header: SampleStats?,
    private val onSelect: () -> Unit,
    private val colors: AppColors,
    private val days: List<String>,
    private val selectedState: MutableState<String>,
    private val topBar: MarginSpec?,
    private val bottomBar: MarginSpec?,
    private val listState: MutableIntState,
    private val scrollState: MutableIntState,
    private val pagerState: MutableIntState,
    private val locale: Locale,
    private val labels: List<*>,
    private val footer: MarginSpec,
    private val style: ChartStyle,
    private val initialIndex: Int?,
    private val extra: List<*>,
    private val emptyContent: (Any?) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
            scope.item(
                content = composableLambdaInstance(
                    1130758644,
                    true,
                    ScreenLambda(colors, "Readings close-up", onSelect, 0),
                ),
            )
            scope.item(
                content = composableLambdaInstance(
                    256489053,
                    true,
                    SamplesListItem(days, selectedState, topBar, bottomBar, listState, scrollState, pagerState),
                ),
            )
            scope.item(
                content = composableLambdaInstance(
                    -177474628,
                    true,
                    DaysListItem(locale, listState, scrollState, pagerState, selectedState, labels, footer, style, items, colors, 1),
                ),
            )
            // With an empty items list, the SleepLambda item is left out and emptyContent is never
            // passed on.
            if (!items.isEmpty()) {
                scope.item(
                    content = composableLambdaInstance(
                        1968369081,
                        true,
                        SleepLambda(style, initialIndex, extra, locale, emptyContent, 1),
                    ),
                )
            }
            // A null header means the list ends after the days item or the sleep item.
            if (header != null) {
                scope.item(
                    content = composableLambdaInstance(
                        2041234658,
                        true,
                        ScreenLambda(header, locale, colors),
                    ),
                )
            }
    }
}
