package calendar.pager

/** One cell of the month grid. */
interface CalendarCell
