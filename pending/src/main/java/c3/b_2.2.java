/*
 * Suspension frame for O.h_2.emit. invokeSuspend stores the resumed value in d, sets the sign bit
 * of f, and returns what emit gives for this frame.
 */
package c3;

public final class b_2 extends J2.c_2 {
    public Object d;
    public int f;
    public final O.h_2 e;

    public b_2(O.h_2 owner, H2.d_2 completion) {
        super(completion);
        e = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.d = result;
        f |= 0x80000000;
        return e.emit(null, this);
    }
}
