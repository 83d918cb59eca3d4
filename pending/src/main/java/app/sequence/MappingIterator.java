/*
 * Wraps the source iterator of a TransformingSequence and returns transform applied to each item.
 * hasNext just forwards, so the output has as many items as the source, and removal is refused.
 */
package app.sequence;

import java.util.Iterator;

public final class MappingIterator implements Iterator, R2.a_2 {
    public final TransformingSequence mapping;
    public final Iterator iterator;

    public MappingIterator(TransformingSequence mapping) {
        this.mapping = mapping;
        this.iterator = mapping.source.iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        return this.mapping.transform.invoke(this.iterator.next());
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
