/*
 * Suspension frame for J.D_2.emit. invokeSuspend stores the resumed value in e, sets the sign bit
 * of f, and returns what emit gives for this frame.
 */
package c3;

public final class j_2 extends J2.c_2 {
    public J.D_2 d;
    public Object e;
    public int f;
    public Object h;
    public final J.D_2 g;

    public j_2(J.D_2 owner, H2.d_2 completion) {
        super(completion);
        g = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.e = result;
        f |= 0x80000000;
        return g.emit(null, this);
    }
}
