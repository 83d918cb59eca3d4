package app.sleep.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/**
 * Applies [description] to the semantics receiver it is invoked with.
 */
internal class SemanticsDescription(
    private val description: String,
    private val variant: Int,
) : (Any?) -> Any? {
    /**
     * p1 must be a SemanticsPropertyReceiver receiver, or the cast throws; variant is not read.
     */
    override operator fun invoke(p1: Any?): Any? {
        (p1 as SemanticsPropertyReceiver).contentDescription = description
        return Unit
    }
}
