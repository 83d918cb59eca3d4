/*
 * Draws the steps chart for one pager page by handing the stored page, the current unit, the
 * window start, the firstDay from the settings state and the locale to
 * HealthComposables.StepsChartSection, together with a SelectionLambda that is rebuilt only when
 * needed.
 */
package app.browse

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
  private val indexState: R.c0_2,
  private val formatter: (Any?) -> Any?,
  private val unitState: R.Y_2<PeriodUnit>,
  private val metricsState: R.Y_2<Settings>,
) : (Any?, Any?) -> Any? {
  override operator fun invoke(p1: Any?, p2: Any?): Any? {
    val composer = p1 as R.p_2
    // Drawing is skipped only when the low two bits of p2 equal 2 and x() returns true; a p2 of 3
    // or 0 always draws.
    if (((p2 as Number).toInt() and 3) == 2 && composer.x()) {
      composer.L()
    } else {
      val value = this.unitState.value
      val start = this.dayInfo.start
      val firstDay = this.metricsState.value.firstDay
      // locale must be non-null; !! throws NullPointerException otherwise.
      val requiredLocale = this.locale!!
      composer.R(1674737555)
      val changed = composer.g(this.isSelectedPage) or composer.f(this.indexState)
      var highlight = composer.G()
      // SelectionLambda is rebuilt only when isSelectedPage or indexState is flagged as changed,
      // or G returns R.l_2.a.
      if (changed || highlight == R.l_2.a) {
        highlight = SelectionLambda(this.isSelectedPage, this.indexState, 0)
        composer.b0(highlight)
      }
      composer.p(false)
      HealthComposables.StepsChartSection(this.page, value, start, firstDay, requiredLocale, this.selectedBar, highlight as (Any?) -> Any?, this.formatter, composer, 8)
    }
    return Unit
  }
}
