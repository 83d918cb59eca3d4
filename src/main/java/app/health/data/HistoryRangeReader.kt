package app.health.data

/** Range reads for the deep history. */
object HistoryRangeReader {
    // A null set means the grants are unknown, so every type counts as granted.
    fun isReadGranted(granted: Set<MetricType>?, type: MetricType): Boolean =
        granted == null || type in granted
}
