/*
 * A read-only view over a p_2 state. getValue and n forward to the state cast to E_2, so a state
 * that is not an E_2 throws ClassCastException. l returns the view itself when the requested
 * buffering would change nothing, and wraps it otherwise.
 */
package c3;

public final class q_2 implements C_2, d_2, d3.u_2 {
    public final p_2 d;

    public q_2(p_2 state) {
        this.d = state;
    }

    @Override
    public final Object getValue() {
        return ((E_2) d).getValue();
    }

    @Override
    public final d_2 l(H2.i context, int capacity, b3.a_2 onBufferOverflow) {
        // With DROP_OLDEST, a capacity of 0, 1 or -2 leaves the view as it is.
        if (((capacity >= 0 && capacity < 2) || capacity == -2) && onBufferOverflow == b3.a_2.DROP_OLDEST) {
            return this;
        } else if ((capacity == 0 || capacity == -3) && onBufferOverflow == b3.a_2.SUSPEND) {
            return this;
        }
        // Every other request wraps the view in a new d3.i; for example, capacity 64 with SUSPEND.
        return new d3.i(this, context, capacity, onBufferOverflow);
    }

    @Override
    public final Object n(e_2 collector, H2.d_2 completion) {
        ((E_2) d).n(collector, completion);
        return I2.a_2.COROUTINE_SUSPENDED;
    }
}
