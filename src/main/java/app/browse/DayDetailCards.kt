/*
 * Renders one page of a pager-based metric card, picked by the page index it is invoked with.
 * invoke turns the index into a RangeWindow through PagerRanges.windowFor and gets the page data
 * for that window. It then builds a BarLabelFormatter, works out the selected bar and whether that
 * bar maps to a selectable PagerSpot, and passes all of it to a DashboardComponents panel. Each
 * derived value is taken from the composer's G and rebuilt only when one of its inputs is flagged
 * as changed or G returns R.l_2.a, so the steps must keep this order, since each one feeds the
 * next. The branch fixed at construction decides the data source, the drill unit and the panel.
 */
package app.browse

import calendar.pager.PagerSpot
import calendar.PeriodUnit
import calendar.pager.RangeWindow
import chart.HeartPage
import labels.BarLabelFormatter
import paging.PagerRanges
import app.reading.BpPage
import app.reading.BpPageBuilder
import settings.Settings
import sleep.page.SleepPage
import theme.AppColors
import app.health.ui.DashboardComponents
import java.time.LocalDate
import java.util.Locale

/**
 * One pager page of a metric card; [branch] picks steps (0), blood pressure (1),
 * heart rate (2) or sleep (any other value).
 */
class DayDetailCards private constructor(
  private val branch: Int,
  private val date: LocalDate,
  private val locale: Locale?,
  private val source: Any?,
  private val unitState: R.Y_2<PeriodUnit>,
  private val selectedState: R.c0_2,
  private val indexState: R.c0_2,
  private val dateState: R.Y_2<LocalDate>,
  private val selectedDate: Any?,
  private val metrics: Any?,
) : (Any?, Any?, Any?) -> Any? {
  /**
   * Leaves the branch to the caller, and the casts in invoke decide what the loose parameters must
   * hold. For branch 0, source must be a StepsSummaryLambda and metrics an R.Y_2<Settings>. For
   * branch 2 and any other value except 1, source must be a SummaryCardContent and metrics an
   * AppColors. In all of these branches selectedDate is cast to a date state, so a mismatch fails
   * with ClassCastException on the first invoke.
   */
  constructor(date: LocalDate, locale: Locale?, source: (Any?, Any?, Any?) -> Any?, unitState: R.Y_2<PeriodUnit>, selectedState: R.c0_2, indexState: R.c0_2, dateState: R.Y_2<LocalDate>, selectedDate: R.Y_2<LocalDate>, metrics: Any?, branch: Int) : this(branch, date, locale, source, unitState, selectedState, indexState, dateState, selectedDate, metrics)

  /**
   * Always builds branch 1 (blood pressure): the reading list becomes source, the fixed
   * selectedDate is what drill candidates are checked against, and colors is stored in metrics.
   */
  constructor(date: LocalDate, locale: Locale?, list: List<*>, selectedDate: LocalDate, unitState: R.Y_2<PeriodUnit>, selectedState: R.c0_2, indexState: R.c0_2, dateState: R.Y_2<LocalDate>, colors: AppColors) : this(1, date, locale, list, unitState, selectedState, indexState, dateState, selectedDate, colors)

  /**
   * p1 is the page index, p2 the composer and p3 an Int of flag bits; whichever branch runs, the
   * result is Unit.
   */
  override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
    val pageIndex = (p1 as Number).toInt()
    val composer = p2 as R.p_2
    var dirty = (p3 as Number).toInt()
    // When bits 2 and 4 of dirty are both clear, d on the page index sets one of them: true adds 4
    // and false adds 2. For example, dirty 16 becomes 20 if d returns true, while dirty 18 already
    // has bit 2 set and is left as it is.
    if ((dirty and 6) == 0) {
      dirty = dirty or (if (composer.d(pageIndex)) 4 else 2)
    }
    when (this.branch) {
      0 -> {
        // The body is skipped only when dirty and 0x13 gives exactly 18 and x() returns true. With
        // dirty 18 the first test holds; with dirty 20 (20 and 0x13 is 16) the body always runs.
        if ((dirty and 0x13) == 18 && composer.x()) {
          composer.L()
        } else {
          val unit = this.unitState.value
          composer.R(370929501)
          // (dirty and 0xe) == 4 catches the bit set above when d returned true, so a page-index
          // flag alone forces a new window. For dirty 20 this gives 4, and the window is rebuilt
          // even if unit, date and locale report no change.
          val windowChanged = ((dirty and 0xe) == 4) or composer.f(unit) or composer.f(this.date) or composer.f(this.locale)
          var window = composer.G()
          if (windowChanged || window == R.l_2.a) {
            // locale must be non-null here; !! throws NullPointerException otherwise, and the same
            // holds in every branch.
            window = PagerRanges.windowFor(this.unitState.value, pageIndex, this.date, this.locale!!)
            composer.b0(window)
          }
          val rangeWindow = window as RangeWindow
          composer.p(false)
          // In this branch source must be a StepsSummaryLambda; it is called with the window and
          // the composer to get the StepsPage.
          val stepsPage = (this.source as StepsSummaryLambda).invoke(rangeWindow, composer, 0) as StepsPage
          val isSelectedPage = pageIndex == this.selectedState.h()
          // Only the page whose index equals selectedState.h() carries a selected bar. Every other
          // page gets -1, which later leaves spot, label and onDrill null.
          val selectedBar = if (isSelectedPage) this.indexState.h() else -1
          composer.R(370949351)
          val chart = stepsPage.page
          val labelsChanged = composer.h(chart) or composer.h(rangeWindow) or composer.h(this.locale)
          var labels = composer.G()
          if (labelsChanged || labels == R.l_2.a) {
            labels = BarLabelFormatter(chart, rangeWindow, this.locale, 2)
            composer.b0(labels)
          }
          val labelFormatter = labels as (Any?) -> Any?
          composer.p(false)
          val spotUnit = this.unitState.value
          val spotDate = this.dateState.value
          composer.R(370965448)
          // Unlike the label check, this one also watches dateState.value, so a change to that
          // date re-runs the selectability test below even when the window and bar stay the same.
          val spotChanged = composer.f(spotUnit) or composer.f(rangeWindow) or composer.d(selectedBar) or composer.f(this.date) or composer.f(spotDate)
          var spot = composer.G()
          if (spotChanged || spot == R.l_2.a) {
            spot = if (selectedBar >= 0) {
              // A year page asks for a month spot, and any other unit asks for a day spot.
              val candidate = PagerRanges.spotAt(rangeWindow, selectedBar, if (this.unitState.value == PeriodUnit.YEAR) PeriodUnit.MONTH else PeriodUnit.DAY, this.date)
              // A candidate that isSelectable rejects against dateState.value and date is dropped,
              // so a bar can stay selected while no drill action is offered.
              if (candidate != null && PagerRanges.isSelectable(candidate.date, this.dateState.value, this.date)) candidate else null
            } else {
              null
            }
            composer.b0(spot)
          }
          val drillSpot = spot as PagerSpot?
          composer.p(false)
          // The label comes from the formatter only when a bar is selected; the nullable cast lets
          // the formatter return null.
          val label = if (selectedBar >= 0) labelFormatter(selectedBar) as String? else null
          // This R is closed by the p(false) after the if on both paths. The nested R in the else
          // needs its own p(false) before that, so code added here must keep the pairs balanced.
          composer.R(370995851)
          val onDrill: (() -> Any?)?
          if (drillSpot == null) {
            onDrill = null
          } else {
            composer.R(1674707404)
            val drillChanged = composer.f(this.unitState) or composer.h(rangeWindow)
            // In this branch selectedDate must be a date state, and it is what the action
            // receives, not dateState.
            val targetState = this.selectedDate as R.Y_2<LocalDate>
            val actionChanged = drillChanged or composer.f(targetState) or composer.h(drillSpot)
            var action = composer.G()
            if (actionChanged || action == R.l_2.a) {
              // The trailing 0 is passed through to DrillDownAction unchanged; the other branches
              // pass 1, 2 and 4 in this slot.
              action = DrillDownAction(rangeWindow, drillSpot, this.unitState, targetState, 0)
              composer.b0(action)
            }
            onDrill = action as () -> Any?
            composer.p(false)
          }
          composer.p(false)
          val settingsState = this.metrics as R.Y_2<Settings>
          // In this branch metrics must be a Settings state, because DaySummaryContent reads
          // firstDay from it.
          DashboardComponents.StepsPanel(chart, Z.g_2.b(-658204377, DaySummaryContent(chart, rangeWindow, this.locale, selectedBar, isSelectedPage, this.indexState, labelFormatter, this.unitState, settingsState), composer), null, label, onDrill, composer, 56)
        }
      }
      1 -> {
        if ((dirty and 0x13) == 18 && composer.x()) {
          composer.L()
        } else {
          val unit = this.unitState.value
          composer.R(-253899550)
          val windowChanged = ((dirty and 0xe) == 4) or composer.f(unit) or composer.f(this.date) or composer.f(this.locale)
          var window = composer.G()
          if (windowChanged || window == R.l_2.a) {
            window = PagerRanges.windowFor(this.unitState.value, pageIndex, this.date, this.locale!!)
            composer.b0(window)
          }
          val rangeWindow = window as RangeWindow
          composer.p(false)
          composer.R(-253894457)
          val rangeChanged = composer.f(rangeWindow)
          // Blood pressure builds its page from the reading list directly instead of calling a
          // source lambda, so source must be a List here.
          val list = this.source as List<*>
          val pageChanged = rangeChanged or composer.f(list) or composer.f(this.date) or composer.f(this.locale)
          var built = composer.G()
          if (pageChanged || built == R.l_2.a) {
            // The page is rebuilt only when the window, list, date or locale is flagged as
            // changed; locale must again be non-null.
            built = BpPageBuilder.build(rangeWindow, list, this.date, this.locale!!)
            composer.b0(built)
          }
          val bpPage = built as BpPage
          composer.p(false)
          val isSelectedPage = pageIndex == this.selectedState.h()
          val selectedBar = if (isSelectedPage) this.indexState.h() else -1
          composer.R(-253886874)
          val labelsChanged = composer.h(bpPage) or composer.h(rangeWindow) or composer.h(this.locale)
          var labels = composer.G()
          if (labelsChanged || labels == R.l_2.a) {
            labels = BarLabelFormatter(bpPage, rangeWindow, this.locale, 4)
            composer.b0(labels)
          }
          val labelFormatter = labels as (Any?) -> Any?
          composer.p(false)
          val spotUnit = this.unitState.value
          composer.R(-253878261)
          val unitChanged = composer.f(spotUnit) or composer.f(rangeWindow) or composer.d(selectedBar) or composer.f(this.date)
          // Here selectedDate is a plain LocalDate fixed at construction, so the spot check
          // watches it instead of dateState.value.
          val selected = this.selectedDate as LocalDate
          val spotChanged = unitChanged or composer.f(selected)
          var spot = composer.G()
          if (spotChanged || spot == R.l_2.a) {
            // Only a month view drills down, and it drills into the week.
            val candidate = if (selectedBar >= 0 && this.unitState.value == PeriodUnit.MONTH) PagerRanges.spotAt(rangeWindow, selectedBar, PeriodUnit.WEEK, this.date) else null
            // Uses the same isSelectable filter as the other branches, but compares against the
            // fixed selected date.
            spot = if (candidate != null && PagerRanges.isSelectable(candidate.date, selected, this.date)) candidate else null
            composer.b0(spot)
          }
          val drillSpot = spot as PagerSpot?
          composer.p(false)
          val headline = bpPage.headline
          val label = if (selectedBar >= 0) labelFormatter(selectedBar) as String? else null
          composer.R(-253838728)
          val onDrill: (() -> Any?)?
          if (drillSpot == null) {
            onDrill = null
          } else {
            composer.R(406460985)
            val drillChanged = composer.f(this.unitState) or composer.h(rangeWindow)
            // The drill action here receives dateState, while the other branches hand over the
            // selectedDate state.
            val targetState = this.dateState
            val actionChanged = drillChanged or composer.f(targetState) or composer.h(drillSpot)
            var action = composer.G()
            if (actionChanged || action == R.l_2.a) {
              action = DrillDownAction(rangeWindow, drillSpot, this.unitState, targetState, 1)
              composer.b0(action)
            }
            onDrill = action as () -> Any?
            composer.p(false)
          }
          composer.p(false)
          val colors = this.metrics as AppColors
          val chartContent = Z.g_2.b(413532615, ChartSectionContent(bpPage, colors, selectedBar, isSelectedPage, this.indexState, labelFormatter), composer)
          // The unit text is fixed as mmHg. In the slot where the heart card passes
          // rangeUnavailable, this card passes false.
          DashboardComponents.MetricPanel(headline, "mmHg", bpPage.subLine, bpPage.rangeLabel, bpPage.footnote, chartContent, false, null, null, label, onDrill, composer, 102432768, 0, 640)
        }
      }
      2 -> {
        if ((dirty and 0x13) == 18 && composer.x()) {
          composer.L()
        } else {
          val unit = this.unitState.value
          composer.R(325675674)
          val windowChanged = ((dirty and 0xe) == 4) or composer.f(unit) or composer.f(this.date) or composer.f(this.locale)
          var window = composer.G()
          if (windowChanged || window == R.l_2.a) {
            window = PagerRanges.windowFor(this.unitState.value, pageIndex, this.date, this.locale!!)
            composer.b0(window)
          }
          val rangeWindow = window as RangeWindow
          composer.p(false)
          // Heart rate and sleep both take their page from a SummaryCardContent source, cast to
          // HeartPage here and to SleepPage below, so the source must produce the matching page
          // type.
          val heartPage = (this.source as SummaryCardContent).invoke(rangeWindow, composer, 0) as HeartPage
          val isSelectedPage = pageIndex == this.selectedState.h()
          val selectedBar = if (isSelectedPage) this.indexState.h() else -1
          composer.R(325692545)
          val labelsChanged = composer.h(heartPage) or composer.h(rangeWindow) or composer.h(this.locale)
          var labels = composer.G()
          if (labelsChanged || labels == R.l_2.a) {
            labels = BarLabelFormatter(heartPage, rangeWindow, this.locale, 5)
            composer.b0(labels)
          }
          val labelFormatter = labels as (Any?) -> Any?
          composer.p(false)
          val spotUnit = this.unitState.value
          val spotDate = this.dateState.value
          composer.R(325701509)
          val spotChanged = composer.f(spotUnit) or composer.f(rangeWindow) or composer.d(selectedBar) or composer.f(this.date) or composer.f(spotDate)
          var spot = composer.G()
          if (spotChanged || spot == R.l_2.a) {
            spot = if (selectedBar >= 0) {
              val candidate = PagerRanges.spotAt(rangeWindow, selectedBar, if (this.unitState.value == PeriodUnit.YEAR) PeriodUnit.MONTH else PeriodUnit.DAY, this.date)
              if (candidate != null && PagerRanges.isSelectable(candidate.date, this.dateState.value, this.date)) candidate else null
            } else {
              null
            }
            composer.b0(spot)
          }
          val drillSpot = spot as PagerSpot?
          composer.p(false)
          val headline = heartPage.headline
          val label = if (selectedBar >= 0) labelFormatter(selectedBar) as String? else null
          composer.R(325746160)
          val onDrill: (() -> Any?)?
          if (drillSpot == null) {
            onDrill = null
          } else {
            composer.R(1353628081)
            val drillChanged = composer.f(this.unitState) or composer.h(rangeWindow)
            val targetState = this.selectedDate as R.Y_2<LocalDate>
            val actionChanged = drillChanged or composer.f(targetState) or composer.h(drillSpot)
            var action = composer.G()
            if (actionChanged || action == R.l_2.a) {
              action = DrillDownAction(rangeWindow, drillSpot, this.unitState, targetState, 2)
              composer.b0(action)
            }
            onDrill = action as () -> Any?
            composer.p(false)
          }
          composer.p(false)
          val colors = this.metrics as AppColors
          val chartContent = Z.g_2.b(-307892774, HeartChartContent(heartPage, colors, selectedBar, isSelectedPage, this.indexState, labelFormatter, this.unitState), composer)
          // Only the heart card passes a real rangeUnavailable flag, together with a fixed message
          // about the missing hourly range; the other panels pass false and null in those slots.
          DashboardComponents.MetricPanel(headline, "bpm resting", heartPage.subLine, heartPage.rangeLabel, heartPage.footnote, chartContent, heartPage.rangeUnavailable, "Hour by hour low and high isn't stored for this day.", null, label, onDrill, composer, 12779520, 0, 768)
        }
      }
      else -> {
        if ((dirty and 0x13) == 18 && composer.x()) {
          composer.L()
        } else {
          val unit = this.unitState.value
          composer.R(1775782155)
          val windowChanged = ((dirty and 0xe) == 4) or composer.f(unit) or composer.f(this.date) or composer.f(this.locale)
          var window = composer.G()
          if (windowChanged || window == R.l_2.a) {
            window = PagerRanges.windowFor(this.unitState.value, pageIndex, this.date, this.locale!!)
            composer.b0(window)
          }
          val rangeWindow = window as RangeWindow
          composer.p(false)
          val sleepPage = (this.source as SummaryCardContent).invoke(rangeWindow, composer, 0) as SleepPage
          val isSelectedPage = pageIndex == this.selectedState.h()
          val selectedBar = if (isSelectedPage) this.indexState.h() else -1
          composer.R(1775792690)
          val labelsChanged = composer.h(sleepPage) or composer.h(rangeWindow) or composer.h(this.locale)
          var labels = composer.G()
          if (labelsChanged || labels == R.l_2.a) {
            labels = BarLabelFormatter(sleepPage, rangeWindow, this.locale, 6)
            composer.b0(labels)
          }
          val labelFormatter = labels as (Any?) -> Any?
          composer.p(false)
          val spotUnit = this.unitState.value
          val spotDate = this.dateState.value
          composer.R(1775801656)
          val spotChanged = composer.f(spotUnit) or composer.f(rangeWindow) or composer.d(selectedBar) or composer.f(this.date) or composer.f(spotDate)
          var spot = composer.G()
          if (spotChanged || spot == R.l_2.a) {
            // Sleep drills from a year into a month, otherwise into a single night.
            spot = if (selectedBar >= 0) {
              val candidate = PagerRanges.spotAt(rangeWindow, selectedBar, if (this.unitState.value == PeriodUnit.YEAR) PeriodUnit.MONTH else PeriodUnit.NIGHT, this.date)
              if (candidate != null && PagerRanges.isSelectable(candidate.date, this.dateState.value, this.date)) candidate else null
            } else {
              null
            }
            composer.b0(spot)
          }
          val drillSpot = spot as PagerSpot?
          composer.p(false)
          val headline = sleepPage.headline
          val label = if (selectedBar >= 0) labelFormatter(selectedBar) as String? else null
          composer.R(1775856833)
          val onDrill: (() -> Any?)?
          if (drillSpot == null) {
            onDrill = null
          } else {
            composer.R(667744002)
            val drillChanged = composer.f(this.unitState) or composer.h(rangeWindow)
            val targetState = this.selectedDate as R.Y_2<LocalDate>
            val actionChanged = drillChanged or composer.f(targetState) or composer.h(drillSpot)
            var action = composer.G()
            if (actionChanged || action == R.l_2.a) {
              // Sleep passes 4 in the slot where steps, blood pressure and heart pass 0, 1 and 2.
              action = DrillDownAction(rangeWindow, drillSpot, this.unitState, targetState, 4)
              composer.b0(action)
            }
            onDrill = action as () -> Any?
            composer.p(false)
          }
          composer.p(false)
          val colors = this.metrics as AppColors
          // Like the steps content, sleep's chart content also receives the locale; the heart and
          // blood-pressure contents do not.
          val chartContent = Z.g_2.b(623034279, SleepChartContent(sleepPage, this.locale, colors, selectedBar, isSelectedPage, this.indexState, labelFormatter, this.unitState), composer)
          // Sleep takes its unit text from the page's unitLabel instead of a fixed string.
          DashboardComponents.MetricPanel(headline, sleepPage.unitLabel, sleepPage.subLine, sleepPage.rangeLabel, sleepPage.footnote, chartContent, false, null, null, label, onDrill, composer, 1769472, 0, 896)
        }
      }
    }
    return Unit
  }
}
