/*
 * Sequence that holds a value, a generator and a kind, and builds a fresh iterator on each
 * iterator() call. Kind 0 yields an X.c_2 and any other kind a G_2, each given this object.
 */
package app.sequence;

import E2.G_2;

import java.util.Iterator;

public final class DualSequence implements Sequence {
    public final int kind;
    public final Object value;
    public final D2.c_2 generator;

    public DualSequence(Object value, D2.c_2 generator, int kind) {
        this.kind = kind;
        this.value = value;
        this.generator = generator;
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return new X.c_2(this);
            default:
                return new G_2(this);
        }
    }
}
