package app.ui.modifier

import androidx.compose.ui.Modifier

/** [Modifier] combining two modifiers, [first] folded before [second]. */
internal class SequentialCombinator(
    val first: Modifier,
    val second: Modifier
) : Modifier {

    override fun all(predicate: (Modifier.Element) -> Boolean): Boolean {
        // True only if every element on both sides passes; second is skipped once first fails.
        return first.all(predicate) && second.all(predicate)
    }

    override fun <R> foldIn(initial: R, operation: (R, Modifier.Element) -> R): R {
        val result = first.foldIn(initial, operation)
        return second.foldIn(result, operation)
    }

    override fun equals(other: Any?): Boolean =
        other is SequentialCombinator && first == other.first && second == other.second

    /**
     * Order-sensitive: swapping first and second gives a different hash, matching equals.
     */
    override fun hashCode(): Int = first.hashCode() + 31 * second.hashCode()

    override fun toString(): String {
        return "[" + foldIn("", JoinLabelsFunction) + "]"
    }
}
