/*
 * A per-collector slot for a t_2 state. a claims a free slot, one whose a is negative, by
 * recording the state's index l and pulling the state's m down to it when needed. b releases the
 * slot and returns the state's u result for the released index.
 */
package c3;

public final class v_2 extends d3.d_2 {
    public long a;
    public Z2.l_2 b;

    @Override
    public final boolean a(d3.b_2 flow) {
        t_2 state = (t_2) flow;
        if (a >= 0L) {
            return false;
        }
        long index = state.l;
        // Example: l = 7 and m = 10 lowers m to 7, while l = 12 leaves m at 10.
        if (index < state.m) {
            state.m = index;
        }
        a = index;
        return true;
    }

    @Override
    public final H2.d_2[] b(d3.b_2 flow) {
        t_2 state = (t_2) flow;
        long index = this.a;
        // Resetting to -1 marks the slot free for the next claim through a.
        this.a = -1L;
        b = null;
        return state.u(index);
    }
}
