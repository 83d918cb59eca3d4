/*
 * Read-only map over a node and size handed to c_2, with type guards on lookups. A key that is not
 * an l0_2 is reported absent, gets null from get and the given default from getOrDefault;
 * containsValue consults the superclass only for W0_2 values. EMPTY wraps m_2.e with size 0.
 */
package app.store;

import R.W0_2;
import R.i0_2;
import R.l0_2;

import W.c_2;
import W.m_2;

public final class ImmutableReadingMap extends c_2 implements i0_2 {
    public static final ImmutableReadingMap EMPTY = new ImmutableReadingMap(m_2.e, 0);

    @Override
    public final boolean containsKey(Object obj) {
        if (obj instanceof l0_2) {
            return super.containsKey((l0_2) obj);
        }
        return false;
    }

    @Override
    public final boolean containsValue(Object obj) {
        if (obj instanceof W0_2) {
            return super.containsValue((W0_2) obj);
        }
        return false;
    }

    @Override
    public final Object get(Object obj) {
        if (obj instanceof l0_2) {
            return (W0_2) super.get((l0_2) obj);
        }
        return null;
    }

    @Override
    public final Object getOrDefault(Object obj, Object obj2) {
        if (!(obj instanceof l0_2)) {
            return obj2;
        }
        // For an l0_2 key the default is cast to W0_2 before the lookup, so it must be a W0_2 or
        // null.
        return (W0_2) super.getOrDefault((l0_2) obj, (W0_2) obj2);
    }

    public ImmutableReadingMap(m_2 node, int size) {
        super(node, size);
    }
}
