package app.format

/** Minutes as hours and minutes, e.g. 485 -> "8h 5m", 45 -> "45m". */
fun formatDuration(minutes: Int): String {
    val hours = minutes / 60
    val mins = minutes % 60
    return if (hours == 0) "${mins}m" else "${hours}h ${mins}m"
}
