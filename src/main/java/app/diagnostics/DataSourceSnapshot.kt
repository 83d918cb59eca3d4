package app.diagnostics

/**
 * Which source was resolved for [date].
 *
 * - [resolvedSource] is the source that was used; `null` when none matched.
 * - [resolvedLabel] is a label for the resolved source.
 * - [candidates] are the sources that were considered.
 * - [metricOrigins] maps metric names to where each value came from.
 */
data class DataSourceSnapshot(
    val date: String,
    val resolvedSource: String?,
    val resolvedLabel: String?,
    val candidates: ArrayList<String>,
    val metricOrigins: LinkedHashMap<String, String>,
) {
    /**
     * Same "Snapshot(" prefix as HealthSnapshot. candidates print in list order and metricOrigins
     * in insertion order.
     */
    override fun toString(): String =
        "Snapshot(date=$date, resolvedSource=$resolvedSource, resolvedLabel=$resolvedLabel, " +
            "candidates=$candidates, metricOrigins=$metricOrigins)"
}
