/*
 * Suspension frame for E_2.n. invokeSuspend saves the resumed value in i, sets the sign bit of k,
 * and calls j.n with this frame, then returns COROUTINE_SUSPENDED whatever n returned.
 */
package c3;

import Z2.b0_2;

public final class D_2 extends J2.c_2 {
    public E_2 d;
    public e_2 e;
    public F_2 f;
    public b0_2 g;
    public Object h;
    public Object i;
    public int k;
    public final E_2 j;

    public D_2(E_2 owner, H2.d_2 completion) {
        super(completion);
        j = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.i = result;
        k |= 0x80000000;
        j.n(null, this);
        return I2.a_2.COROUTINE_SUSPENDED;
    }
}
