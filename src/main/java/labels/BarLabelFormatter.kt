package labels

import app.reading.BpPage
import calendar.pager.Period2
import calendar.pager.RangePage
import calendar.pager.RangeWindow
import calendar.pager.ValueBar
import chart.HeartPage
import sleep.page.SleepPage
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Names bar `index` of a pager page: its hour, day or month, and for a steps bar (kind 2) its
 * count ("Tue, Mar 3 · 8,214 steps"). Null past the page's bars. Kinds: 2 steps ([RangePage]),
 * 4 blood pressure ([BpPage]), 5 heart ([HeartPage]), 6 sleep ([SleepPage]).
 */
class BarLabelFormatter(
    private val page: Any,
    private val window: RangeWindow,
    private val locale: Locale?,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? {
        val i = (index as Number).toInt()
        val locale = locale ?: Locale.getDefault()
        val count = when (page) {
            is RangePage -> page.buckets.size
            is BpPage -> page.buckets.size
            is HeartPage -> if (window.period == Period2.DAY) page.dayBuckets.size else page.spanBuckets.size
            is SleepPage -> page.spanBuckets.size
            else -> 0
        }
        if (i !in 0 until count) return null
        if (page is RangePage && page.buckets[i] is calendar.pager.FutureBar) return null
        val spot = when {
            window.period == Period2.YEAR -> window.start.withMonth(i + 1).format(DateTimeFormatter.ofPattern("MMMM yyyy", locale))
            window.period == Period2.DAY || window.period == Period2.NIGHT ->
                java.time.LocalTime.of(i % 24, 0).format(DateTimeFormatter.ofPattern("h a", locale))
            else -> window.start.plusDays(i.toLong()).format(DateTimeFormatter.ofPattern("EEE, MMM d", locale))
        }
        val value = if (kind == 2 && page is RangePage) (page.buckets[i] as? ValueBar)?.let { String.format(locale, "%,d", it.value) + " steps" } else null
        return if (value == null) spot else "$spot · $value"
    }
}
