package ui.tabs

import calendar.pager.CalendarCell

/** The cells of one month grid, Monday-first weeks in order. */
typealias TabSpec = List<CalendarCell>
