/*
 * Pairs a day count with an optional date.
 */
package app.data.history

import java.time.LocalDate

data class HistoryStats(val dayCount: Int, val since: LocalDate?)
