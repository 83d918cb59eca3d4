/*
 * A two-argument suspend lambda that tests whether an integer is positive. invoke unboxes the
 * argument, re-boxes it and runs a fresh instance built by create.
 */
package c3;

public final class l_2 extends J2.i implements Q2.e_2 {
    public int d;

    @Override
    public final H2.d_2 create(Object value, H2.d_2 completion) {
        l_2 lambda = new l_2(2, completion);
        // Unboxing through Number accepts any numeric box. A non-Number argument throws
        // ClassCastException.
        lambda.d = ((Number) value).intValue();
        return lambda;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        int count = ((Number) value).intValue();
        H2.d_2 continuation = (H2.d_2) completion;
        return ((l_2) create(Integer.valueOf(count), continuation)).invokeSuspend(D2.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        I2.a_2 suspended = I2.a_2.COROUTINE_SUSPENDED;
        a.a_2.V(result);
        // Example: d = 0 gives false and d = 3 gives true; negative counts also give false.
        return d > 0;
    }

    public l_2(int arity, H2.d_2 completion) {
        super(arity, completion);
    }
}
