/*
 * Single shared Sequence instance whose iterator() returns the static w_2.d rather than creating a
 * new iterator.
 */
package app.sequence;

import E2.w_2;

import java.util.Iterator;

public final class EmptySequence implements Sequence {
    public static final EmptySequence INSTANCE = new EmptySequence();

    @Override
    public final Iterator iterator() {
        return w_2.d;
    }
}
