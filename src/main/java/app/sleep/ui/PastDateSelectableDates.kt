package app.sleep.ui

import androidx.compose.material3.SelectableDates
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

/**
 * Offers only days that have already happened, read in UTC, and years up to the current one.
 */
internal class PastDateSelectableDates(
    private val variant: Int,
    private val today: LocalDate,
) : SelectableDates {
    /**
     * The millis are read as a UTC day; today itself is allowed.
     */
    override fun isSelectableDate(l: Long): Boolean {
        val selectable = Instant.ofEpochMilli(l).atZone(ZoneOffset.UTC).toLocalDate()
        return !selectable.isAfter(today)
    }

    override fun isSelectableYear(i: Int): Boolean {
        // today is fixed at construction, so these bounds do not move past midnight.
        return i <= today.year
    }
}
