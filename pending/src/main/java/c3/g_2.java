/*
 * Suspension frame for O.h_2.emit, with owner g. invokeSuspend stores the resumed value in f, sets
 * the sign bit of h, and returns what emit gives for this frame.
 */
package c3;

public final class g_2 extends J2.c_2 {
    public O.h_2 d;
    public Object e;
    public Object f;
    public int h;
    public final O.h_2 g;

    public g_2(O.h_2 owner, H2.d_2 completion) {
        super(completion);
        g = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.f = result;
        h |= 0x80000000;
        return g.emit(null, this);
    }
}
