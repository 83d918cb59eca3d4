/*
 * Describes a filter over a source sequence without evaluating it. Each iterator() call builds a
 * new FilteredIterator in mode 0, which keeps items whose predicate result equals matchValue.
 */
package app.sequence;

import java.util.Iterator;

public final class FilteringSequence implements Sequence {
    public final Sequence source;
    public final boolean matchValue;
    public final Q2.c_2 predicate;

    public FilteringSequence(Sequence source, boolean matchValue, Q2.c_2 predicate) {
        this.source = source;
        this.matchValue = matchValue;
        this.predicate = predicate;
    }

    @Override
    public final Iterator iterator() {
        return new FilteredIterator(this);
    }
}
