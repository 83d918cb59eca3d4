package app.browse

/** "1 day" / "N days": the day counts of the history import message. */
internal fun formatCount(days: Int): String = if (days == 1) "1 day" else "$days days"

/** The same day count as an extension, as the local-history row writes it ("${dayCount.formatDays()} stored"). */
internal fun Int.formatDays(): String = formatCount(this)
