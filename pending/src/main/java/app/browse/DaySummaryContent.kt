package app.browse

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import calendar.PeriodUnit
import calendar.pager.RangePage
import calendar.pager.RangeWindow
import settings.Settings
import app.health.ui.HealthComposables
import java.util.Locale

/** Chart content of the steps card for one pager page. */
class DaySummaryContent(
  private val page: RangePage,
  private val dayInfo: RangeWindow,
  private val locale: Locale?,
  private val selectedBar: Int,
  private val isSelectedPage: Boolean,
  private val indexState: MutableIntState,
  private val formatter: (Any?) -> Any?,
  private val unitState: MutableState<PeriodUnit>,
  private val metricsState: MutableState<Settings>,
) : (Any?, Any?) -> Any? {
  override operator fun invoke(p1: Any?, p2: Any?): Any? {
    val composer = p1 as Composer
    if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      val value = this.unitState.value
      val start = this.dayInfo.start
      val firstDay = this.metricsState.value.firstDay
      // Throws if the card was built without a locale, because the chart takes a non-null one.
      val requiredLocale = this.locale!!
      composer.startReplaceGroup(1674737555)
      val changed = composer.changed(this.isSelectedPage) or composer.changed(this.indexState)
      var highlight = composer.rememberedValue()
      // The highlight callback is kept across calls and replaced only when isSelectedPage or
      // indexState changes, or when the slot still holds Composer.Empty.
      if (changed || highlight == Composer.Empty) {
        highlight = SelectionLambda(this.isSelectedPage, this.indexState, 0)
        composer.updateRememberedValue(highlight)
      }
      composer.endReplaceGroup()
      HealthComposables.StepsChartSection(this.page, value, start, firstDay, requiredLocale, this.selectedBar, highlight as (Any?) -> Any?, this.formatter, composer, 8)
    }
    return Unit
  }
}
