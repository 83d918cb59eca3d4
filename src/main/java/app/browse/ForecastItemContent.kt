/*
 * Builds one lazy-list item holding a period pager, with four page-content variants chosen by
 * caseIndex. All three constructors store the same shared states: list index, period mode, jump
 * history, data state and range window. Each also fills three loosely typed slots, pagerState,
 * extra and theme, whose real types differ per variant, and Content casts them back according to
 * caseIndex. Every branch adds the same spacer, padding and pager wiring. The branches differ only
 * in the integers given to the remembered callbacks and in what they pass to PeriodPageContent.
 */
package app.browse

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.ToggleResetAction
import app.selection.IndexSelectAction
import app.ui.common.AppColors
import app.ui.common.Spacing
import app.ui.pager.PeriodPager
import calendar.pager.PagerSpot
import calendar.pager.JumpState
import calendar.pager.PeriodMode
import calendar.pager.RangeWindow
import java.time.LocalDate
import java.util.Locale

class ForecastItemContent {
    /**
     * Selects the branch in Content: 0, 1 or 2, with any other value going to the last variant.
     */
    val caseIndex: Int
    /**
     * Starting page for the pager; when null, the current value of listState is used instead.
     */
    val initialIndex: Int?
    val itemCount: Int
    val listState: IntState
    val modeState: MutableState<PeriodMode>
    val date: LocalDate
    val locale: Locale
    val dataState: MutableState<Any>
    val resultState: MutableState<JumpState>
    val repository: RangeWindow
    /**
     * pagerState, extra and theme are typed Any because each variant stores different types in
     * them, which Content then casts back.
     */
    val pagerState: Any
    val extraState: IntState
    val extra: Any
    val theme: Any

    /**
     * Lets the caller pick caseIndex directly, so pagerState, extra and theme must hold the types
     * the chosen branch casts to, or Content throws ClassCastException during composition.
     */
    constructor(
        initialIndex: Int?,
        itemCount: Int,
        listState: IntState,
        modeState: MutableState<PeriodMode>,
        date: LocalDate,
        locale: Locale,
        dataState: MutableState<Any>,
        resultState: MutableState<JumpState>,
        repository: RangeWindow,
        pagerState: Function3<*, *, *, *>,
        extraState: IntState,
        extra: MutableState<Any>,
        theme: AppColors,
        caseIndex: Int,
    ) {
        this.caseIndex = caseIndex
        this.initialIndex = initialIndex
        this.itemCount = itemCount
        this.listState = listState
        this.modeState = modeState
        this.date = date
        this.locale = locale
        this.dataState = dataState
        this.resultState = resultState
        this.repository = repository
        this.pagerState = pagerState
        this.extraState = extraState
        this.extra = extra
        this.theme = theme
    }

    /**
     * Always builds variant 1, where extra is the list and pagerState the date that branch 1
     * passes on, with theme as AppColors.
     */
    constructor(
        initialIndex: Int?,
        itemCount: Int,
        listState: IntState,
        modeState: MutableState<PeriodMode>,
        date: LocalDate,
        locale: Locale,
        dataState: MutableState<Any>,
        resultState: MutableState<JumpState>,
        repository: RangeWindow,
        extra: List<*>,
        pagerState: LocalDate,
        extraState: IntState,
        theme: AppColors,
    ) {
        this.caseIndex = 1
        this.initialIndex = initialIndex
        this.itemCount = itemCount
        this.listState = listState
        this.modeState = modeState
        this.date = date
        this.locale = locale
        this.dataState = dataState
        this.resultState = resultState
        this.repository = repository
        this.extra = extra
        this.pagerState = pagerState
        this.extraState = extraState
        this.theme = theme
    }

    /**
     * Always builds variant 0, where theme holds a ChartModel and extra and pagerState hold
     * mutable states, matching the casts in branch 0.
     */
    constructor(
        initialIndex: Int?,
        itemCount: Int,
        listState: IntState,
        modeState: MutableState<PeriodMode>,
        date: LocalDate,
        locale: Locale,
        dataState: MutableState<Any>,
        resultState: MutableState<JumpState>,
        repository: RangeWindow,
        theme: ChartModel,
        extraState: IntState,
        extra: MutableState<Any>,
        pagerState: MutableState<Any>,
    ) {
        this.caseIndex = 0
        this.initialIndex = initialIndex
        this.itemCount = itemCount
        this.listState = listState
        this.modeState = modeState
        this.date = date
        this.locale = locale
        this.dataState = dataState
        this.resultState = resultState
        this.repository = repository
        this.theme = theme
        this.extraState = extraState
        this.extra = extra
        this.pagerState = pagerState
    }

    // Lazy list item showing the period pager; caseIndex picks the page content variant.
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun Content(scope: LazyItemScope) {
        // The four branches repeat the same setup, so a change to the shared wiring has to be made
        // in each of them.
        when (caseIndex) {
            0 -> {
                // The spacer sits above the pager inside the same list item, giving the section
                // gap before it.
                Spacer(Modifier.height(Spacing.sectionSpacing))
                // range pairs the current mode with the jump history's selected index; reading
                // both State values here makes the item recompose when either changes.
                val range = Pair(modeState.value, resultState.value.selectedIndex)
                // current always follows listState, while start uses it only when initialIndex is
                // null: with initialIndex null and listState 5, both are 5; with initialIndex 2,
                // start stays 2.
                val current = listState.intValue
                val start = initialIndex ?: listState.intValue
                val modifier = Modifier.padding(horizontal = Spacing.horizontalPadding)
                // Each callback is wrapped in remember keyed on what it captures, so the same
                // instance survives recomposition and is rebuilt only when a key changes.
                val onPageChange = remember(listState) { IndexSelectAction(listState, 1) }
                val labelFor = remember(modeState, date, locale) { DateLabelFormatter(date, locale, modeState, 0) }
                val onToggle = remember(dataState) { ToggleResetAction(dataState, 17) }
                // onReset captures the range window, anchor date and both state holders, and is
                // recreated if any of them is replaced.
                val onReset = remember(resultState, modeState, repository, date) {
                    ResetPeriodAction(repository, date, resultState, modeState, 0)
                }
                // PeriodPager takes its arguments by position, so their order must match its
                // parameters; only the page-content argument differs between branches.
                PeriodPager(
                    itemCount, current, onPageChange, labelFor, modifier, range, start, onToggle, onReset,
                    PeriodPageContent(
                        date, locale, theme as ChartModel, modeState, listState, extraState,
                        extra as MutableState<Any>, resultState, pagerState as MutableState<Any>, 0,
                    ),
                )
            }
            // Variant 1 casts extra to a list and pagerState to a date, the types the second
            // constructor stores.
            1 -> {
                Spacer(Modifier.height(Spacing.sectionSpacing))
                val range = Pair(modeState.value, resultState.value.selectedIndex)
                val start = initialIndex ?: listState.intValue
                val current = listState.intValue
                val modifier = Modifier.padding(horizontal = Spacing.horizontalPadding)
                // This branch passes 2 to IndexSelectAction, 1 to the formatter and reset action,
                // and 20 to ToggleResetAction.
                val onPageChange = remember(listState) { IndexSelectAction(listState, 2) }
                val labelFor = remember(modeState, date, locale) { DateLabelFormatter(date, locale, modeState, 1) }
                val onToggle = remember(dataState) { ToggleResetAction(dataState, 20) }
                val onReset = remember(resultState, modeState, repository, date) {
                    ResetPeriodAction(repository, date, resultState, modeState, 1)
                }
                PeriodPager(
                    itemCount, current, onPageChange, labelFor, modifier, range, start, onToggle, onReset,
                    PeriodPageContent(
                        date, locale, extra as List<*>, pagerState as LocalDate, modeState, listState,
                        extraState, resultState, theme as AppColors,
                    ),
                )
            }
            // Variant 2 and the default both cast pagerState to PageFooter. They differ in the
            // integers given to the callbacks and in the last PeriodPageContent argument, 2 versus
            // 3.
            2 -> {
                Spacer(Modifier.height(Spacing.sectionSpacing))
                val range = Pair(modeState.value, resultState.value.selectedIndex)
                val start = initialIndex ?: listState.intValue
                val current = listState.intValue
                val modifier = Modifier.padding(horizontal = Spacing.horizontalPadding)
                val onPageChange = remember(listState) { IndexSelectAction(listState, 3) }
                val labelFor = remember(modeState, date, locale) { DateLabelFormatter(date, locale, modeState, 2) }
                val onToggle = remember(dataState) { ToggleResetAction(dataState, 27) }
                val onReset = remember(resultState, modeState, repository, date) {
                    ResetPeriodAction(repository, date, resultState, modeState, 2)
                }
                PeriodPager(
                    itemCount, current, onPageChange, labelFor, modifier, range, start, onToggle, onReset,
                    PeriodPageContent(
                        date, locale, pagerState as PageFooter, modeState, listState, extraState,
                        extra as MutableState<Any>, resultState, theme as AppColors, 2,
                    ),
                )
            }
            else -> {
                // Any caseIndex other than 0, 1 or 2 lands here, negatives included. Neither
                // fixed-index constructor sets such a value, so only the first constructor reaches
                // this branch.
                Spacer(Modifier.height(Spacing.sectionSpacing))
                val range = Pair(modeState.value, resultState.value.selectedIndex)
                val start = initialIndex ?: listState.intValue
                val current = listState.intValue
                val modifier = Modifier.padding(horizontal = Spacing.horizontalPadding)
                val onPageChange = remember(listState) { IndexSelectAction(listState, 5) }
                val labelFor = remember(modeState, date, locale) { DateLabelFormatter(date, locale, modeState, 4) }
                // Only this branch builds the toggle with DataStateAction rather than
                // ToggleResetAction.
                val onToggle = remember(dataState) { DataStateAction(dataState, 23) }
                val onReset = remember(resultState, modeState, repository, date) {
                    ResetPeriodAction(repository, date, resultState, modeState, 4)
                }
                PeriodPager(
                    itemCount, current, onPageChange, labelFor, modifier, range, start, onToggle, onReset,
                    PeriodPageContent(
                        date, locale, pagerState as PageFooter, modeState, listState, extraState,
                        extra as MutableState<Any>, resultState, theme as AppColors, 3,
                    ),
                )
            }
        }
    }
}
