package app.browse

import app.health.data.WeighIn
import app.health.data.WeightStats
import app.settings.UnitSystem
import units.DisplayUnits
import java.time.LocalDate
import kotlin.math.abs

/**
 * The weight screen's figures from its history (newest first), in the display unit: current
 * weight and change against the previous day with an entry, the 7-day average, the change over
 * the last 30 days, the 30-day range and each entry's change against the one before it (changes
 * under 0.05 left out). Null when there is no entry.
 */
internal fun weightStatsOf(history: List<WeighIn>, today: LocalDate, units: DisplayUnits): WeightStats? {
    val factor = if (units.weight == UnitSystem.IMPERIAL) 2.20462f else 1f
    val list = history.sortedBy { it.date }
    val latest = list.lastOrNull() ?: return null
    val previous = list.lastOrNull { it.date < latest.date }
    val lastWeek = list.filter { it.date >= today.minusDays(6L) && it.date <= today }
    val lastMonth = list.filter { it.date >= today.minusDays(29L) && it.date <= today }
    val changes = buildMap {
        for (index in 1..list.lastIndex) {
            val change = (list[index].kg - list[index - 1].kg) * factor
            if (!(abs(change) < 0.05f)) {
                put(list[index].date.toString(), change)
            }
        }
    }
    return WeightStats(
        latest.kg,
        latest.date,
        previous?.let { ((latest.kg - it.kg) * factor).takeUnless { change -> abs(change) < 0.05f } },
        previous?.date,
        if (lastWeek.isEmpty()) null else (lastWeek.sumOf { it.kg.toDouble() } / lastWeek.size).toFloat() * factor,
        if (lastMonth.size >= 2) (lastMonth.last().kg - lastMonth.first().kg) * factor else null,
        lastMonth.minOfOrNull { it.kg * factor },
        lastMonth.maxOfOrNull { it.kg * factor },
        changes,
    )
}
