/*
 * Builds lazy filter and map pipelines over FilteringSequence and TransformingSequence, then
 * drains them into lists or a first element.
 */
package app.sequence

import collection.ValueLambda
import util.ResultUtils

/**
 * Passing true keeps the elements for which the predicate returns true.
 */
fun <T> filter(source: Sequence<T?>, predicate: (T?) -> Boolean): FilteringSequence<T> {
    return FilteringSequence(source, true, predicate)
}

/**
 * Returns null both when nothing matches and when the first match is itself null.
 */
fun <T> firstOrNull(source: FilteringSequence<T>): T? {
    val iterator = FilteredIterator(source)
    return if (iterator.hasNext()) {
        iterator.next()
    } else {
        null
    }
}

/**
 * A null seed gives the empty sequence without ever calling next.
 */
fun <T : Any> nullableSequence(value: T?, next: ((T) -> T?)): Sequence<T?> {
    return when (value) {
        null -> EmptySequence
        else -> DualSequence(ValueLambda(4, value), next, 0)
    }
}

fun <T, R> map(source: Sequence<T?>, transform: (T?) -> R?): TransformingSequence<T, R> {
    return TransformingSequence(source, transform, 1)
}

fun <T, R> mapNotNull(source: Sequence<T?>, transform: (T?) -> R?): FilteringSequence<R> {
    val mappedSequence = TransformingSequence(source, transform, 1)
    // RecordExtractor(1) tests for null; passing false keeps only the non-null results.
    val predicate = RecordExtractor(1)
    return FilteringSequence(mappedSequence, false, predicate)
}

/**
 * Mode 0 makes the sequence iterate through FilteredIterator, whereas map uses mode 1 and
 * MappingIterator.
 */
fun <T, R> transform(source: Sequence<T?>, transform: (T?) -> R?): TransformingSequence<T, R> {
    return TransformingSequence(source, transform, 0)
}

/**
 * Avoids an ArrayList for zero or one element: empty gives emptyList() and one gives
 * ResultUtils.listOfSingle. The do-while is safe because hasNext was already true.
 */
fun <T> Sequence<T>.toList(): List<T> {
    val iterator = iterator()
    return if (!iterator.hasNext()) {
        emptyList()
    } else {
        val first = iterator.next()
        if (!iterator.hasNext()) {
            ResultUtils.listOfSingle(first)
        } else {
            val destination = ArrayList<T>()
            destination.add(first)
            do {
                destination.add(iterator.next())
            } while (iterator.hasNext())
            destination
        }
    }
}

/**
 * Unlike toList, always returns a new ArrayList, even when the source is empty.
 */
fun <T : Any> FilteringSequence<T>.toArrayList(): List<T> {
    val destination: ArrayList<T> = ArrayList()
    val iterator = iterator()
    while ((iterator as FilteredIterator<T>).hasNext()) {
        destination.add(iterator.next())
    }
    return destination
}
