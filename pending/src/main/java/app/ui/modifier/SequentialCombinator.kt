/*
 * Joins two modifiers so that fold visits the first before the second, and matches holds only when
 * both agree.
 */
package app.ui.modifier

/** [Modifier] combining two modifiers, [first] folded before [second]. */
internal class SequentialCombinator(
    val first: Modifier,
    val second: Modifier
) : Modifier {

    override fun matches(predicate: (BodyReading) -> Boolean): Boolean {
        // Short-circuits, so the second is not asked once the first returns false.
        return first.matches(predicate) && second.matches(predicate)
    }

    override fun <R> fold(initial: R, operation: (R, BodyReading) -> R): R {
        val result = first.fold(initial, operation)
        // The first fold's result seeds the second, so the operand order matters.
        return second.fold(result, operation)
    }

    override fun equals(other: Any?): Boolean =
        other is SequentialCombinator && first == other.first && second == other.second

    override fun hashCode(): Int = first.hashCode() + 31 * second.hashCode()

    override fun toString(): String {
        return "[" + fold("", JoinLabelsFunction) + "]"
    }
}
