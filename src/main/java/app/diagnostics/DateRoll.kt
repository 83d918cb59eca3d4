package app.diagnostics

import java.time.LocalDate

/**
 * Today's date paired with the date that is currently selected.
 */
data class DateRoll(
    val today: LocalDate,
    val selected: LocalDate,
) {
    /**
     * Prints with a "Roll(" prefix rather than the class name DateRoll.
     */
    override fun toString(): String = "Roll(today=$today, selected=$selected)"
}
