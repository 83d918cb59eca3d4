package app.trends

/** Why a metric gets a thin-data row: [NotEnoughHistory], [ThinCurrent] or [ThinPrevious]. */
interface Reason {
    /** Samples held; the implementations also carry the samples needed. */
    val have: Int
}
