package app.health.data

import java.time.Instant

/** One water-intake record: its start time, the amount in ml and the source package. */
internal data class WaterRecord(val start: Instant, val ml: Int, val originPkg: String)
