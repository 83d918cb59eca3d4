/*
 * A single-slot holder for a flow collector. a claims the slot by storing u_2.b, but only while
 * the reference is null; otherwise it returns false and leaves the slot unchanged. b clears the
 * slot and returns d3.c_2.a_3.
 */
package c3;

import java.util.concurrent.atomic.AtomicReference;

public final class F_2 extends d3.d_2 {
    // null while the slot is free
    public final AtomicReference a = new AtomicReference<>(null);

    @Override
    public final boolean a(d3.b_2 flow) {
        AtomicReference ref = this.a;
        if (ref.get() != null) {
            return false;
        }
        ref.set(u_2.b);
        return true;
    }

    @Override
    public final H2.d_2[] b(d3.b_2 flow) {
        a.set(null);
        return d3.c_2.a_3;
    }
}
