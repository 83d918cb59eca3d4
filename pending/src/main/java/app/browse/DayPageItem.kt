/*
 * Renders one lazy-list item that shows a day pager: a medium spacer followed by
 * PagerComposables.DayPager with large horizontal padding. On each composition it reads the
 * current jump state and range window to build the pager key. It keeps four callbacks in separate
 * replace groups, so each is rebuilt only when the state it captures changes. DayPageContent is
 * wrapped as the page body. The callbacks and the content capture overlapping state holders such
 * as dayState, sourceState and pageState.
 */
package app.browse

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import app.health.ui.PagerComposables
import app.lambdas.IntStateLambda
import app.store.Spacer
import app.theme.Spacing
import calendar.pager.JumpState
import calendar.pager.PageSource
import calendar.pager.RangeWindow
import java.time.LocalDate
import java.util.Locale
import units.DisplayUnits

internal class DayPageItem(
    private val initialIndex: Int?,
    private val itemIndex: Int,
    private val pageState: IntState,
    private val dayState: MutableState<JumpState>,
    private val day: LocalDate,
    private val locale: Locale,
    private val pageListState: MutableState<JumpState>,
    private val sourceState: MutableState<RangeWindow>,
    private val pageSource: PageSource,
    private val actions: HydrationChartBuilder,
    private val records: DisplayUnits,
    private val navState: IntState,
    private val listState: MutableState<Int>,
    private val pageWidth: Int,
    private val pageId: Long,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // When the composer reports no relevant change and allows skipping, the whole item is
        // skipped and its previous output is kept.
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            Spacer(composer, Modifier.height(Spacing.medium))
            val jumpState = dayState.value
            // The pager key changes whenever either the jump state or the range window index
            // changes; for example, the same JumpState with window index 3 and then 4 gives a new
            // key.
            val pagerKey = Pair(jumpState, sourceState.value.index)
            // When initialIndex is null, the selected page falls back to the page state's current
            // int value, which is also the value used as the page count.
            val selectedPage: Int? = initialIndex ?: pageState.intValue
            val pageCount = pageState.intValue
            val modifier = Modifier.padding(horizontal = Spacing.large)

            // Each callback is remembered until one of the states it captures changes.
            composer.startReplaceGroup(-64334606)
            val pageStateChanged = composer.changed(pageState)
            var onPageChange = composer.rememberedValue()
            // Composer.Empty means the slot was never filled, so the lambda is always created on
            // first composition.
            if (pageStateChanged || onPageChange === Composer.Empty) {
                onPageChange = IntStateLambda(pageState, 4)
                composer.updateRememberedValue(onPageChange)
            }
            val pageChangeCallback = onPageChange as Function1<*, *>
            composer.endReplaceGroup()

            composer.startReplaceGroup(-64333155)
            // The non-short-circuit or makes every changed call run, so each input's comparison
            // value is recorded in the slot table even when an earlier input already changed.
            val dayChanged = composer.changed(dayState) or composer.changedInstance(day) or composer.changedInstance(locale)
            var onDaySelected = composer.rememberedValue()
            if (dayChanged || onDaySelected === Composer.Empty) {
                onDaySelected = DateLocaleLambda(day, locale, dayState, 3)
                composer.updateRememberedValue(onDaySelected)
            }
            val daySelectedCallback = onDaySelected as Function1<*, *>
            composer.endReplaceGroup()

            composer.startReplaceGroup(-64345124)
            val pageListChanged = composer.changed(pageListState)
            var onOpen = composer.rememberedValue()
            if (pageListChanged || onOpen === Composer.Empty) {
                onOpen = StateLambda(pageListState, 2)
                composer.updateRememberedValue(onOpen)
            }
            val openCallback = onOpen as Function0<*>
            composer.endReplaceGroup()

            composer.startReplaceGroup(-64343028)
            val jumpChanged = composer.changed(sourceState) or composer.changed(dayState) or
                composer.changedInstance(pageSource) or composer.changedInstance(day)
            var onJump = composer.rememberedValue()
            if (jumpChanged || onJump === Composer.Empty) {
                val jumpLambda = PageJumpLambda(pageSource, day, sourceState, dayState, 3)
                composer.updateRememberedValue(jumpLambda)
                onJump = jumpLambda
            }
            val jumpCallback = onJump as Function0<*>
            composer.endReplaceGroup()

            // The page body is kept as one remembered composable lambda under a fixed key, so
            // DayPager receives the same content instance across recompositions.
            val content = rememberComposableLambda(
                4587114,
                true,
                DayPageContent(day, locale, actions, records, dayState, pageState, navState, listState, sourceState, pageWidth, pageId),
                composer,
            )
            PagerComposables.DayPager(
                itemIndex,
                pageCount,
                pageChangeCallback,
                daySelectedCallback,
                modifier,
                pagerKey,
                selectedPage,
                openCallback,
                jumpCallback,
                content,
                composer,
                805306368,
            )
        }
    }
}
