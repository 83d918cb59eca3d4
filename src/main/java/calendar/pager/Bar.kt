package calendar.pager

/** One bar slot of a period chart or one day of the month grid. */
sealed interface Bar

/** A slot after today: keeps its place, draws nothing. */
data object FutureBar : Bar

/** A past slot with nothing recorded. */
data object NoValueBar : Bar

/** A slot with a recorded [value]. */
data class ValueBar(val value: Int) : Bar
