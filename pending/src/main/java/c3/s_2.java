/*
 * Suspension frame for the static t_2.h. invokeSuspend stores the resumed value in h, sets the
 * sign bit of j, and calls t_2.h with owner i and this frame. It returns COROUTINE_SUSPENDED
 * without using h's result.
 */
package c3;

import Z2.b0_2;

public final class s_2 extends J2.c_2 {
    public t_2 d;
    public e_2 e;
    public v_2 f;
    public b0_2 g;
    public Object h;
    public int j;
    public final t_2 i;

    public s_2(t_2 owner, H2.d_2 completion) {
        super(completion);
        i = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.h = result;
        j |= 0x80000000;
        t_2.h(i, null, this);
        return I2.a_2.COROUTINE_SUSPENDED;
    }
}
