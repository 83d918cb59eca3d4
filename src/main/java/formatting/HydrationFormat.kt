package formatting

import app.chart.ChartUtils
import app.health.ui.HealthComposables
import app.settings.UnitSystem
import calendar.pager.AxisLabels
import calendar.pager.RangeStat
import units.DisplayUnits
import java.util.Locale
import kotlin.math.roundToInt

/** The water page's texts: the hour ticks, the day's verdict and its tiles. */
object HydrationFormat {

    /** One label a bar of the day's 24 hours (a few hours named, the rest blank). */
    val hourTicks: List<String> = ChartUtils.HOUR_LABELS

    /** The millilitres of one glass. */
    const val GLASS_ML = 250

    /**
     * The day's verdict against [goal]: reached, still to go (an [open] day), or short of it.
     * Empty without a goal.
     */
    fun formatTotal(total: Int, goal: Int, open: Boolean, units: DisplayUnits, locale: Locale): String = when {
        goal <= 0 -> ""
        total >= goal -> "Goal reached"
        open -> HealthComposables.formatTotal(goal - total, units) + " to go"
        else -> HealthComposables.formatTotal(goal - total, units) + " short of the goal"
    }

    /** The day's tiles: total, share of [goal], glasses and the number of [logs] (a dash when unknown). */
    fun buildRows(total: Int, logs: Int?, goal: Int, units: DisplayUnits, locale: Locale): List<RangeStat> {
        val unit = if (units.volume == UnitSystem.METRIC) "L" else "fl oz"
        val amount = HealthComposables.formatTotal(total, units).substringBefore(' ')
        return listOf(
            RangeStat(amount, unit, "Total"),
            RangeStat(if (goal <= 0) "–" else AxisLabels.countLabel((total * 100f / goal).roundToInt(), locale), "%", "Of goal"),
            RangeStat(AxisLabels.countLabel((total.toFloat() / GLASS_ML).roundToInt(), locale), null, "Glasses"),
            RangeStat(logs?.let { AxisLabels.countLabel(it, locale) } ?: "–", null, "Logs"),
        )
    }
}
