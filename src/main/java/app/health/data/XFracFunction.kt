package app.health.data

import java.time.LocalDate

/** Day-axis position function: fraction of [epochDay] days from [start] to the given date. */
internal class XFracFunction(
    private val start: LocalDate,
    private val epochDay: Long,
    private val kind: Int,
) : (LocalDate) -> Float {
    /**
     * Example: a date 5 days after start with epochDay 10 gives 0.5.
     */
    override fun invoke(date: LocalDate): Float =
        fractionOfRange(start, epochDay, date)
}
