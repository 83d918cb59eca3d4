/*
 * Suspension frame for B.y_2.n. invokeSuspend stores the resumed value in e, sets the sign bit of
 * g, and returns what n gives for this frame.
 */
package c3;

public final class a_2 extends J2.c_2 {
    public d3.x_2 d;
    public Object e;
    public int g;
    public final B.y_2 f;

    public a_2(B.y_2 owner, H2.d_2 completion) {
        super(completion);
        f = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.e = result;
        g |= 0x80000000;
        return f.n(null, this);
    }
}
