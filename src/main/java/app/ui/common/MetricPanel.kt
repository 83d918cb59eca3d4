package app.ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.calendar.RangeStatsCard
import calendar.pager.RangeStat

/** A card of stat cells under a small [title], two to a row (the calendar's stats card). */
@Composable
fun MetricPanel(title: String, stats: List<RangeStat>, color: Color, modifier: Modifier, trendable: Boolean, subtitle: String?) {
    Box(modifier) {
        RangeStatsCard(title, stats, subtitle, 2, trendable, color)
    }
}
