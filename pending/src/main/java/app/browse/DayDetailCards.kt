package app.browse

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import app.store.ComposableLambdas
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
  private val unitState: MutableState<PeriodUnit>,
  private val selectedState: MutableIntState,
  private val indexState: MutableIntState,
  private val dateState: MutableState<LocalDate>,
  private val selectedDate: Any?,
  private val metrics: Any?,
) : (Any?, Any?, Any?) -> Any? {
  /**
   * The types of source, selectedDate and metrics depend on branch and are cast per branch. Steps
   * takes a StepsSummaryLambda, a date state and a Settings state. Heart rate and sleep take a
   * SummaryCardContent, a date state and AppColors.
   */
  constructor(date: LocalDate, locale: Locale?, source: (Any?, Any?, Any?) -> Any?, unitState: MutableState<PeriodUnit>, selectedState: MutableIntState, indexState: MutableIntState, dateState: MutableState<LocalDate>, selectedDate: MutableState<LocalDate>, metrics: Any?, branch: Int) : this(branch, date, locale, source, unitState, selectedState, indexState, dateState, selectedDate, metrics)

  /**
   * This constructor fixes branch to 1 (blood pressure). Here source is the readings list,
   * selectedDate is a plain LocalDate and metrics is the colors.
   */
  constructor(date: LocalDate, locale: Locale?, list: List<*>, selectedDate: LocalDate, unitState: MutableState<PeriodUnit>, selectedState: MutableIntState, indexState: MutableIntState, dateState: MutableState<LocalDate>, colors: AppColors) : this(1, date, locale, list, unitState, selectedState, indexState, dateState, selectedDate, colors)

  override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
    val pageIndex = (p1 as Number).toInt()
    val composer = p2 as Composer
    var dirty = (p3 as Number).toInt()
    // When neither the 2 bit nor the 4 bit is set, one of them is filled in from
    // composer.changed(pageIndex): 4 if it returns true, otherwise 2.
    if ((dirty and 6) == 0) {
      dirty = dirty or (if (composer.changed(pageIndex)) 4 else 2)
    }
    when (this.branch) {
      0 -> {
        // Mask 0x13 keeps the 1, 2 and 16 bits. Only values such as 18 (16 + 2) reach
        // composer.skipping; a value such as 20 (16 + 4) always runs the body.
        if ((dirty and 0x13) == 18 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          val unit = this.unitState.value
          composer.startReplaceGroup(370929501)
          // When the 2, 4 and 8 bits equal exactly 4, a new window is built even if unit, date and
          // locale are unchanged.
          val windowChanged = ((dirty and 0xe) == 4) or composer.changed(unit) or composer.changed(this.date) or composer.changed(this.locale)
          var window = composer.rememberedValue()
          if (windowChanged || window == Composer.Empty) {
            // Throws if the card has no locale.
            window = PagerRanges.windowFor(this.unitState.value, pageIndex, this.date, this.locale!!)
            composer.updateRememberedValue(window)
          }
          val rangeWindow = window as RangeWindow
          composer.endReplaceGroup()
          val stepsPage = (this.source as (Any?, Any?, Any?) -> Any?).invoke(rangeWindow, composer, 0) as StepsPage
          // Pages other than the selected one get -1, so they end up with no label, no drill spot
          // and no drill action.
          val isSelectedPage = pageIndex == this.selectedState.intValue
          val selectedBar = if (isSelectedPage) this.indexState.intValue else -1
          composer.startReplaceGroup(370949351)
          val chart = stepsPage.page
          val labelsChanged = composer.changedInstance(chart) or composer.changedInstance(rangeWindow) or composer.changedInstance(this.locale)
          var labels = composer.rememberedValue()
          if (labelsChanged || labels == Composer.Empty) {
            labels = BarLabelFormatter(chart, rangeWindow, this.locale, 2)
            composer.updateRememberedValue(labels)
          }
          val labelFormatter = labels as (Any?) -> Any?
          composer.endReplaceGroup()
          val spotUnit = this.unitState.value
          val spotDate = this.dateState.value
          composer.startReplaceGroup(370965448)
          // spotDate is checked so that a change to dateState alone recomputes whether the spot is
          // selectable.
          val spotChanged = composer.changed(spotUnit) or composer.changed(rangeWindow) or composer.changed(selectedBar) or composer.changed(this.date) or composer.changed(spotDate)
          var spot = composer.rememberedValue()
          if (spotChanged || spot == Composer.Empty) {
            spot = if (selectedBar >= 0) {
              // A year view drills into a month and every other unit into a day. The spot is
              // dropped unless isSelectable accepts its date against dateState and date.
              val candidate = PagerRanges.spotAt(rangeWindow, selectedBar, if (this.unitState.value == PeriodUnit.YEAR) PeriodUnit.MONTH else PeriodUnit.DAY, this.date)
              if (candidate != null && PagerRanges.isSelectable(candidate.date, this.dateState.value, this.date)) candidate else null
            } else {
              null
            }
            composer.updateRememberedValue(spot)
          }
          val drillSpot = spot as PagerSpot?
          composer.endReplaceGroup()
          // labelFormatter is only called with a real bar index, never with -1.
          val label = if (selectedBar >= 0) labelFormatter(selectedBar) as String? else null
          composer.startReplaceGroup(370995851)
          val onDrill: (() -> Any?)?
          if (drillSpot == null) {
            onDrill = null
          } else {
            composer.startReplaceGroup(1674707404)
            val drillChanged = composer.changed(this.unitState) or composer.changedInstance(rangeWindow)
            // Steps writes the drilled date into selectedDate, not into dateState as blood
            // pressure does.
            val targetState = this.selectedDate as MutableState<LocalDate>
            val actionChanged = drillChanged or composer.changed(targetState) or composer.changedInstance(drillSpot)
            var action = composer.rememberedValue()
            if (actionChanged || action == Composer.Empty) {
              action = DrillDownAction(rangeWindow, drillSpot, this.unitState, targetState, 0)
              composer.updateRememberedValue(action)
            }
            onDrill = action as () -> Any?
            composer.endReplaceGroup()
          }
          composer.endReplaceGroup()
          val settingsState = this.metrics as MutableState<Settings>
          // In the steps branch metrics is a Settings state, which DaySummaryContent reads for
          // firstDay.
          DashboardComponents.StepsPanel(chart, ComposableLambdas.remember(-658204377, DaySummaryContent(chart, rangeWindow, this.locale, selectedBar, isSelectedPage, this.indexState, labelFormatter, this.unitState, settingsState), composer), null, label, onDrill, composer, 56)
        }
      }
      1 -> {
        if ((dirty and 0x13) == 18 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          val unit = this.unitState.value
          composer.startReplaceGroup(-253899550)
          val windowChanged = ((dirty and 0xe) == 4) or composer.changed(unit) or composer.changed(this.date) or composer.changed(this.locale)
          var window = composer.rememberedValue()
          if (windowChanged || window == Composer.Empty) {
            window = PagerRanges.windowFor(this.unitState.value, pageIndex, this.date, this.locale!!)
            composer.updateRememberedValue(window)
          }
          val rangeWindow = window as RangeWindow
          composer.endReplaceGroup()
          composer.startReplaceGroup(-253894457)
          val rangeChanged = composer.changed(rangeWindow)
          val list = this.source as List<*>
          val pageChanged = rangeChanged or composer.changed(list) or composer.changed(this.date) or composer.changed(this.locale)
          var built = composer.rememberedValue()
          if (pageChanged || built == Composer.Empty) {
            // The page is rebuilt from the raw list only when the window, list, date or locale
            // changes; otherwise the stored page is reused.
            built = BpPageBuilder.build(rangeWindow, list, this.date, this.locale!!)
            composer.updateRememberedValue(built)
          }
          val bpPage = built as BpPage
          composer.endReplaceGroup()
          val isSelectedPage = pageIndex == this.selectedState.intValue
          val selectedBar = if (isSelectedPage) this.indexState.intValue else -1
          composer.startReplaceGroup(-253886874)
          val labelsChanged = composer.changedInstance(bpPage) or composer.changedInstance(rangeWindow) or composer.changedInstance(this.locale)
          var labels = composer.rememberedValue()
          if (labelsChanged || labels == Composer.Empty) {
            labels = BarLabelFormatter(bpPage, rangeWindow, this.locale, 4)
            composer.updateRememberedValue(labels)
          }
          val labelFormatter = labels as (Any?) -> Any?
          composer.endReplaceGroup()
          val spotUnit = this.unitState.value
          composer.startReplaceGroup(-253878261)
          // Unlike the other branches, dateState is not read here. Selectability is judged against
          // the fixed selectedDate.
          val unitChanged = composer.changed(spotUnit) or composer.changed(rangeWindow) or composer.changed(selectedBar) or composer.changed(this.date)
          val selected = this.selectedDate as LocalDate
          val spotChanged = unitChanged or composer.changed(selected)
          var spot = composer.rememberedValue()
          if (spotChanged || spot == Composer.Empty) {
            // Only a month view drills down, and it drills into the week.
            val candidate = if (selectedBar >= 0 && this.unitState.value == PeriodUnit.MONTH) PagerRanges.spotAt(rangeWindow, selectedBar, PeriodUnit.WEEK, this.date) else null
            spot = if (candidate != null && PagerRanges.isSelectable(candidate.date, selected, this.date)) candidate else null
            composer.updateRememberedValue(spot)
          }
          val drillSpot = spot as PagerSpot?
          composer.endReplaceGroup()
          val headline = bpPage.headline
          val label = if (selectedBar >= 0) labelFormatter(selectedBar) as String? else null
          composer.startReplaceGroup(-253838728)
          val onDrill: (() -> Any?)?
          if (drillSpot == null) {
            onDrill = null
          } else {
            composer.startReplaceGroup(406460985)
            val drillChanged = composer.changed(this.unitState) or composer.changedInstance(rangeWindow)
            // Blood pressure drills by writing into dateState rather than selectedDate.
            val targetState = this.dateState
            val actionChanged = drillChanged or composer.changed(targetState) or composer.changedInstance(drillSpot)
            var action = composer.rememberedValue()
            if (actionChanged || action == Composer.Empty) {
              action = DrillDownAction(rangeWindow, drillSpot, this.unitState, targetState, 1)
              composer.updateRememberedValue(action)
            }
            onDrill = action as () -> Any?
            composer.endReplaceGroup()
          }
          composer.endReplaceGroup()
          val colors = this.metrics as AppColors
          val chartContent = ComposableLambdas.remember(413532615, ChartSectionContent(bpPage, colors, selectedBar, isSelectedPage, this.indexState, labelFormatter), composer)
          DashboardComponents.MetricPanel(headline, "mmHg", bpPage.subLine, bpPage.rangeLabel, bpPage.footnote, chartContent, false, null, null, label, onDrill, composer, 102432768, 0, 640)
        }
      }
      2 -> {
        if ((dirty and 0x13) == 18 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          val unit = this.unitState.value
          composer.startReplaceGroup(325675674)
          val windowChanged = ((dirty and 0xe) == 4) or composer.changed(unit) or composer.changed(this.date) or composer.changed(this.locale)
          var window = composer.rememberedValue()
          if (windowChanged || window == Composer.Empty) {
            window = PagerRanges.windowFor(this.unitState.value, pageIndex, this.date, this.locale!!)
            composer.updateRememberedValue(window)
          }
          val rangeWindow = window as RangeWindow
          composer.endReplaceGroup()
          // The same SummaryCardContent type serves heart rate and sleep. Its result is cast to
          // HeartPage here and to SleepPage in the sleep branch, so the instance passed in must
          // produce the matching page type.
          val heartPage = (this.source as SummaryCardContent).invoke(rangeWindow, composer, 0) as HeartPage
          val isSelectedPage = pageIndex == this.selectedState.intValue
          val selectedBar = if (isSelectedPage) this.indexState.intValue else -1
          composer.startReplaceGroup(325692545)
          val labelsChanged = composer.changedInstance(heartPage) or composer.changedInstance(rangeWindow) or composer.changedInstance(this.locale)
          var labels = composer.rememberedValue()
          if (labelsChanged || labels == Composer.Empty) {
            labels = BarLabelFormatter(heartPage, rangeWindow, this.locale, 5)
            composer.updateRememberedValue(labels)
          }
          val labelFormatter = labels as (Any?) -> Any?
          composer.endReplaceGroup()
          val spotUnit = this.unitState.value
          val spotDate = this.dateState.value
          composer.startReplaceGroup(325701509)
          val spotChanged = composer.changed(spotUnit) or composer.changed(rangeWindow) or composer.changed(selectedBar) or composer.changed(this.date) or composer.changed(spotDate)
          var spot = composer.rememberedValue()
          if (spotChanged || spot == Composer.Empty) {
            spot = if (selectedBar >= 0) {
              // This uses the same drill rule as steps: a year drills into a month, anything else
              // into a day.
              val candidate = PagerRanges.spotAt(rangeWindow, selectedBar, if (this.unitState.value == PeriodUnit.YEAR) PeriodUnit.MONTH else PeriodUnit.DAY, this.date)
              if (candidate != null && PagerRanges.isSelectable(candidate.date, this.dateState.value, this.date)) candidate else null
            } else {
              null
            }
            composer.updateRememberedValue(spot)
          }
          val drillSpot = spot as PagerSpot?
          composer.endReplaceGroup()
          val headline = heartPage.headline
          val label = if (selectedBar >= 0) labelFormatter(selectedBar) as String? else null
          composer.startReplaceGroup(325746160)
          val onDrill: (() -> Any?)?
          if (drillSpot == null) {
            onDrill = null
          } else {
            composer.startReplaceGroup(1353628081)
            val drillChanged = composer.changed(this.unitState) or composer.changedInstance(rangeWindow)
            val targetState = this.selectedDate as MutableState<LocalDate>
            val actionChanged = drillChanged or composer.changed(targetState) or composer.changedInstance(drillSpot)
            var action = composer.rememberedValue()
            if (actionChanged || action == Composer.Empty) {
              action = DrillDownAction(rangeWindow, drillSpot, this.unitState, targetState, 2)
              composer.updateRememberedValue(action)
            }
            onDrill = action as () -> Any?
            composer.endReplaceGroup()
          }
          composer.endReplaceGroup()
          val colors = this.metrics as AppColors
          val chartContent = ComposableLambdas.remember(-307892774, HeartChartContent(heartPage, colors, selectedBar, isSelectedPage, this.indexState, labelFormatter, this.unitState), composer)
          // Only this branch passes a page flag and a note to the panel; the other branches pass
          // false and null.
          DashboardComponents.MetricPanel(headline, "bpm resting", heartPage.subLine, heartPage.rangeLabel, heartPage.footnote, chartContent, heartPage.rangeUnavailable, "Hour by hour low and high isn't stored for this day.", null, label, onDrill, composer, 12779520, 0, 768)
        }
      }
      else -> {
        if ((dirty and 0x13) == 18 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          val unit = this.unitState.value
          composer.startReplaceGroup(1775782155)
          val windowChanged = ((dirty and 0xe) == 4) or composer.changed(unit) or composer.changed(this.date) or composer.changed(this.locale)
          var window = composer.rememberedValue()
          if (windowChanged || window == Composer.Empty) {
            window = PagerRanges.windowFor(this.unitState.value, pageIndex, this.date, this.locale!!)
            composer.updateRememberedValue(window)
          }
          val rangeWindow = window as RangeWindow
          composer.endReplaceGroup()
          val sleepPage = (this.source as SummaryCardContent).invoke(rangeWindow, composer, 0) as SleepPage
          val isSelectedPage = pageIndex == this.selectedState.intValue
          val selectedBar = if (isSelectedPage) this.indexState.intValue else -1
          composer.startReplaceGroup(1775792690)
          val labelsChanged = composer.changedInstance(sleepPage) or composer.changedInstance(rangeWindow) or composer.changedInstance(this.locale)
          var labels = composer.rememberedValue()
          if (labelsChanged || labels == Composer.Empty) {
            labels = BarLabelFormatter(sleepPage, rangeWindow, this.locale, 6)
            composer.updateRememberedValue(labels)
          }
          val labelFormatter = labels as (Any?) -> Any?
          composer.endReplaceGroup()
          val spotUnit = this.unitState.value
          val spotDate = this.dateState.value
          composer.startReplaceGroup(1775801656)
          val spotChanged = composer.changed(spotUnit) or composer.changed(rangeWindow) or composer.changed(selectedBar) or composer.changed(this.date) or composer.changed(spotDate)
          var spot = composer.rememberedValue()
          if (spotChanged || spot == Composer.Empty) {
            // Sleep drills from a year into a month, otherwise into a single night.
            spot = if (selectedBar >= 0) {
              val candidate = PagerRanges.spotAt(rangeWindow, selectedBar, if (this.unitState.value == PeriodUnit.YEAR) PeriodUnit.MONTH else PeriodUnit.NIGHT, this.date)
              if (candidate != null && PagerRanges.isSelectable(candidate.date, this.dateState.value, this.date)) candidate else null
            } else {
              null
            }
            composer.updateRememberedValue(spot)
          }
          val drillSpot = spot as PagerSpot?
          composer.endReplaceGroup()
          val headline = sleepPage.headline
          val label = if (selectedBar >= 0) labelFormatter(selectedBar) as String? else null
          composer.startReplaceGroup(1775856833)
          val onDrill: (() -> Any?)?
          if (drillSpot == null) {
            onDrill = null
          } else {
            composer.startReplaceGroup(667744002)
            val drillChanged = composer.changed(this.unitState) or composer.changedInstance(rangeWindow)
            val targetState = this.selectedDate as MutableState<LocalDate>
            val actionChanged = drillChanged or composer.changed(targetState) or composer.changedInstance(drillSpot)
            var action = composer.rememberedValue()
            if (actionChanged || action == Composer.Empty) {
              action = DrillDownAction(rangeWindow, drillSpot, this.unitState, targetState, 4)
              composer.updateRememberedValue(action)
            }
            onDrill = action as () -> Any?
            composer.endReplaceGroup()
          }
          composer.endReplaceGroup()
          val colors = this.metrics as AppColors
          val chartContent = ComposableLambdas.remember(623034279, SleepChartContent(sleepPage, this.locale, colors, selectedBar, isSelectedPage, this.indexState, labelFormatter, this.unitState), composer)
          // The sleep unit label comes from the page rather than from a fixed string.
          DashboardComponents.MetricPanel(headline, sleepPage.unitLabel, sleepPage.subLine, sleepPage.rangeLabel, sleepPage.footnote, chartContent, false, null, null, label, onDrill, composer, 1769472, 0, 896)
        }
      }
    }
    return Unit
  }
}
