package calendar.pager

import ui.tabs.TabSpec

/** One month as the grid draws it, plus its met and recorded tallies. */
data class MonthGridData(
    val cells: TabSpec,
    val met: Int,
    val recorded: Int,
)
