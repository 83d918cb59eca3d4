/*
 * Suspension frame for the static u_2.e. invokeSuspend stores the resumed value in h, sets the
 * sign bit of i, and calls u_2.e with null arguments, false and this frame.
 */
package c3;

public final class f_2 extends J2.c_2 {
    public e_2 d;
    public b3.t_2 e;
    public b3.b_2 f;
    public boolean g;
    public Object h;
    public int i;

    @Override
    public final Object invokeSuspend(Object result) {
        this.h = result;
        i |= 0x80000000;
        return u_2.e(null, null, false, this);
    }

    public f_2(H2.d_2 completion) {
        super(completion);
    }
}
