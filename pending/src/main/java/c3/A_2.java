/*
 * A two-argument suspend lambda that reports whether its captured value is anything other than
 * w_2.START. invoke builds a fresh instance through create and runs it at once.
 */
package c3;

public final class A_2 extends J2.i implements Q2.e_2 {
    public Object d;

    @Override
    public final H2.d_2 create(Object value, H2.d_2 completion) {
        // A new instance per call keeps the captured value in d apart from any other invocation.
        A_2 lambda = new A_2(2, completion);
        lambda.d = value;
        return lambda;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((A_2) create(value, (H2.d_2) completion)).invokeSuspend(D2.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        I2.a_2 suspended = I2.a_2.COROUTINE_SUSPENDED;
        a.a_2.V(result);
        // The comparison is by reference, so the result is true for every value except the
        // w_2.START object itself.
        return d != w_2.START;
    }

    public A_2(int arity, H2.d_2 completion) {
        super(arity, completion);
    }
}
