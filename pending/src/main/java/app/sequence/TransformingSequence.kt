/*
 * Holds a source sequence and a nullable transform that the iterators read from. Each iterator()
 * call builds a new iterator over this object, chosen by the mode fixed at construction.
 */
package app.sequence

// mode picks the iterator: 0 uses FilteredIterator, any other value MappingIterator.

class TransformingSequence<T, R> : Sequence<R?> {

    @JvmField val source: Sequence<T?>
    @JvmField val transform: (T?) -> R?
    @JvmField val mode: Int

    constructor(source: Sequence<T?>, transform: (T?) -> R?, mode: Int) {
        this.source = source
        this.transform = transform
        this.mode = mode
    }

    override fun iterator(): Iterator<R?> = when (mode) {
        0 -> FilteredIterator(this)
        else -> MappingIterator(this)
    }
}
