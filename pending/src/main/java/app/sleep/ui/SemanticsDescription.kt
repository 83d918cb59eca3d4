package app.sleep.ui

/**
 * Applies [description] to the semantics receiver it is invoked with.
 */
internal class SemanticsDescription(
    private val description: String,
    private val variant: Int,
) : (Any?) -> Any? {
    /**
     * p1 must be a J0.k_2 receiver, or the cast throws; variant is not read.
     */
    override operator fun invoke(p1: Any?): Any? {
        J0.u_2.d(p1 as J0.k_2, description)
        return Unit
    }
}
