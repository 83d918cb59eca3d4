/*
 * Converts a pager position to and from text holding the period name and the epoch day, joined by
 * a bar, so each tab Saver can keep it in saved state.
 */
package app.sleep.ui

import androidx.compose.runtime.saveable.Saver
import calendar.pager.PagerSpot
import calendar.pager.Period
import java.time.LocalDate

// Savers that keep a PagerSpot as "PERIOD|epochDay".
val dayTab = Saver<PagerSpot, String>(save = { formatPeriodEntry(it) }, restore = { parsePeriodEntry(it) })
val weekTab = Saver<PagerSpot, String>(save = { formatPeriodEntry(it) }, restore = { parsePeriodEntry(it) })
val monthTab = Saver<PagerSpot, String>(save = { formatPeriodEntry(it) }, restore = { parsePeriodEntry(it) })
val yearTab = Saver<PagerSpot, String>(save = { formatPeriodEntry(it) }, restore = { parsePeriodEntry(it) })
val nightTab = Saver<PagerSpot, String>(save = { formatPeriodEntry(it) }, restore = { parsePeriodEntry(it) })

/**
 * Returns null instead of throwing when the text does not split into exactly two parts, names no
 * Period, or has a day that is not a whole number; for example, "WEEK|1|2" fails on its three
 * parts.
 */
fun parsePeriodEntry(s: String): PagerSpot? {
  val parts = s.split("|")
  if (parts.size != 2) return null
  val period = Period.entries.firstOrNull { it.name == parts[0] } ?: return null
  val epochDay = parts[1].toLongOrNull() ?: return null
  return PagerSpot(period, LocalDate.ofEpochDay(epochDay))
}

fun formatPeriodEntry(j: PagerSpot): String {
  return j.period.name + "|" + j.date.toEpochDay()
}
