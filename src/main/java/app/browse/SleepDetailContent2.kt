/*
 * Draws the sleep detail area for the selected period. For NIGHT it shows a stage timeline of the
 * night's segments with a legend of minutes per stage, or a notice when there are no segments. Any
 * other period draws a bar chart of span buckets against an eight-hour goal. The chart's value
 * formatter is kept in a composer slot and rebuilt only when compact or onValueChange report a
 * change. Each branch closes every group it opens, so the slot layout stays consistent when the
 * period changes.
 */
package app.browse

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import app.calendar.BarChartContent
import app.sleep2.SleepStageChart
import app.ui.common.ComposeUtilBase
import calendar.pager.Period2
import health.SleepSegment
import health.SleepStage
import java.time.LocalTime
import java.util.Locale
import sleep.page.SleepPage
import theme.AppColors

internal class SleepDetailContent2(val sleepSummary: SleepPage, val locale: Locale?, val colors: AppColors, val flags: Int, val compact: Boolean, val onValueChange: MutableIntState, val onTap: Function1<*, *>, val timeOfDayState: MutableState<Period2>) : (Any?, Any?) -> Any? {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        // Nothing changed and the composer may skip: reuse the previous output
        if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Reading timeOfDayState.value during composition subscribes this block to it, so a
            // new period recomposes it and switches the branch.
            val timeOfDay: Period2 = timeOfDayState.value
            if (timeOfDay == Period2.NIGHT) {
                composer.startReplaceGroup(-774359713)
                val lanes: List<SleepSegment> = sleepSummary.lanes
                // An empty lane list shows the unavailable notice and never reaches the legend or
                // the timeline.
                if (lanes.isEmpty()) {
                    composer.startReplaceGroup(-774330759)
                    SleepStageChart.unavailableNotice(null, composer, 6)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-774174085)
                    val bedtime: LocalTime? = sleepSummary.bedtime
                    val wakeTime: LocalTime? = sleepSummary.wakeTime
                    // Times appear in the legend only when both bedtime and wakeTime are known; if
                    // either is null the legend is just the plain title.
                    val legend: String = if (bedtime != null && wakeTime != null) {
                        val locale2: Locale = locale!!
                        val stages: List<SleepStage> = SleepStageChart.stages
                        val stages2: List<SleepStage> = SleepStageChart.stages
                        val arrayList: MutableList<Any?> = ArrayList<Any?>(stages2.size)
                        var i: Int = 0
                        // One legend entry is built per stage in order, so the entry at position i
                        // pairs stage i with label i.
                        for (element in stages2) {
                            val index: Int = i + 1
                            // i goes negative only after wrapping past Int.MAX_VALUE, and in that
                            // case the guard throws.
                            if (i < 0) {
                                throw ArithmeticException("Index overflow has happened.")
                            }
                            val stage: SleepStage = element
                            // Segments of this stage, summed to total minutes
                            val destination2: MutableList<SleepSegment> = ArrayList<SleepSegment>()
                            val iterator: Iterator<SleepSegment> = lanes.iterator()
                            while (iterator.hasNext()) {
                                val segment: SleepSegment = iterator.next()
                                if (segment.stage == stage) {
                                    destination2.add(segment)
                                }
                            }
                            // For example, two deep segments of 40 and 25 minutes sum to 65, which
                            // formatMinutes renders for that stage. A stage with no segments sums
                            // to 0.
                            var totalMinutes = 0
                            for (segment in destination2) {
                                totalMinutes += segment.durationMinutes
                            }
                            // stageLabels is read by position, so it needs at least as many
                            // entries as there are stages, or get throws.
                            arrayList.add(SleepStageChart.stageLabels.get(i).toString() + " " + ComposeUtilBase.formatMinutes(totalMinutes))
                            i = index
                        }
                        "Sleep stages from " + ComposeUtilBase.formatTimeLowercase(bedtime, locale2) + " to " + ComposeUtilBase.formatTimeLowercase(wakeTime, locale2) + " · " + arrayList.joinToString(", ")
                    } else {
                        "Sleep stages"
                    }
                    // The timeline receives the full segment list together with the clock labels,
                    // the in-bed minutes and the legend built above.
                    SleepStageChart.timeline(lanes, sleepSummary.clockLabels, sleepSummary.inBedMinutes, legend, null, composer, 0)
                    composer.endReplaceGroup()
                }
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-773471315)
                val barLabels: List<Any?> = sleepSummary.spanBuckets
                // 480 minutes is eight hours times sixty, the goal named in the label passed to
                // the chart.
                val goalMinutes: Int = 480
                val sleepColor = colors.sleep
                composer.startReplaceGroup(667800929)
                // Both checks run every time, with no short-circuit, so each input's previous
                // value is recorded on every pass.
                val compactChanged: Boolean = composer.changed(compact)
                val stateChanged: Boolean = composer.changed(onValueChange)
                var cachedFormatter: Any? = composer.rememberedValue()
                // The formatter is rebuilt only when a check reports a change or the stored value
                // equals Composer.Empty. Otherwise the stored instance is reused.
                if (compactChanged || stateChanged || cachedFormatter == Composer.Empty) {
                    cachedFormatter = ChartValueFormatter(compact, onValueChange, 5)
                    composer.updateRememberedValue(cachedFormatter)
                }
                // The cast relies on this slot holding only ChartValueFormatter instances.
                val chartValueFormatOverride: (Any?) -> Any? = cachedFormatter as (Any?) -> Any?
                composer.endReplaceGroup()
                // flags is passed through unchanged, and axisLabels is cast to a list of strings
                // at the call.
                BarChartContent.drawBarChart(barLabels, sleepSummary.axisLabels as List<String>, goalMinutes, "goal 8h a night", sleepSummary.markIndex, sleepColor, null, flags, chartValueFormatOverride, onTap as (Any?) -> Any?, null, composer, 3456, 1088)
                composer.endReplaceGroup()
            }
        }
        return Unit
    }
}
