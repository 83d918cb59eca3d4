package calendar.pager

/** A day inside the month at hand. */
internal data class DayCell(
    val dayOfMonth: Int,
    val bucket: Bar,
    val metGoal: Boolean,
    val isToday: Boolean,
) : CalendarCell
