/*
 * Lazily walks a source sequence's iterator, looking one element ahead and caching it in pending.
 * Mode 0 serves a FilteringSequence and keeps only items whose predicate result equals matchValue.
 * Mode 1 serves a TransformingSequence and yields items while transform returns true, ending at
 * the first false. hasNext and next both advance only when state is -1, and next resets state to
 * -1, so repeated hasNext calls pull at most one item.
 */
package app.sequence;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FilteredIterator implements Iterator, R2.a_2 {
    public Object pending;
    /**
     * Set only by the constructors, 0 for FilteringSequence and 1 for TransformingSequence; the
     * advance methods cast source by mode, so mode and source type must agree.
     */
    public final int mode;
    public final Sequence source;
    public final Iterator iterator;
    // -1: next element not computed yet, 0: exhausted, 1: pending element ready
    public int state;

    public FilteredIterator(FilteringSequence sequence) {
        this.mode = 0;
        this.source = sequence;
        this.iterator = sequence.source.iterator();
        this.state = -1;
    }

    public FilteredIterator(TransformingSequence sequence) {
        this.mode = 1;
        this.source = sequence;
        this.iterator = sequence.source.iterator();
        this.state = -1;
    }

    /**
     * Pulls items until one's predicate result equals matchValue; with matchValue false, items
     * mapped to true are skipped. Running out of items sets state 0.
     */
    public void advanceMatching() {
        while (true) {
            Iterator iterator = this.iterator;
            if (!iterator.hasNext()) {
                break;
            }
            Object item = iterator.next();
            FilteringSequence seq = (FilteringSequence) this.source;
            if (((Boolean) seq.predicate.invoke(item)).booleanValue() == seq.matchValue) {
                this.pending = item;
                this.state = 1;
                return;
            }
        }
        this.state = 0;
    }

    /**
     * Looks at one item only: if transform returns true it becomes pending, otherwise state
     * becomes 0 and stays there, and the rejected item has already been taken from the source.
     */
    public void advanceMapped() {
        Iterator iterator = this.iterator;
        if (iterator.hasNext()) {
            Object item = iterator.next();
            if (((Boolean) ((TransformingSequence) this.source).transform.invoke(item)).booleanValue()) {
                this.state = 1;
                this.pending = item;
                return;
            }
        }
        this.state = 0;
    }

    /**
     * Advances only when nothing is cached, so calling hasNext twice does not skip an element.
     */
    @Override
    public final boolean hasNext() {
        switch (this.mode) {
            case 0:
                if (this.state == -1) {
                    advanceMatching();
                }
                return this.state == 1;
            default:
                if (this.state == -1) {
                    advanceMapped();
                }
                return this.state == 1;
        }
    }

    @Override
    public final Object next() {
        switch (this.mode) {
            case 0:
                {
                    if (this.state == -1) {
                        advanceMatching();
                    }
                    if (this.state == 0) {
                        throw new NoSuchElementException();
                    }
                    Object result = this.pending;
                    // Clearing pending drops the iterator's reference to the returned item, and
                    // state -1 makes the following call fetch again.
                    this.pending = null;
                    this.state = -1;
                    return result;
                }
            default:
                {
                    if (this.state == -1) {
                        advanceMapped();
                    }
                    if (this.state == 0) {
                        throw new NoSuchElementException();
                    }
                    Object result = this.pending;
                    this.pending = null;
                    this.state = -1;
                    return result;
                }
        }
    }

    @Override
    public final void remove() {
        // Both modes refuse removal.
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
