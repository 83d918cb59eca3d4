package app.data.history

import java.time.LocalDate

/**
 * A read plan: the [Segment]s to read, whether it is [complete], and the optional block
 * range [blockFrom]..[blockThrough].
 */

data class Plan(
        val segments: List<Segment>,
        val complete: Boolean,
        val blockFrom: LocalDate?,
        val blockThrough: LocalDate?,
) {
    /**
     * A plan with no segments and no block range; only complete carries meaning.
     */
    constructor(complete: Boolean) : this(emptyList(), complete, null, null)
}
