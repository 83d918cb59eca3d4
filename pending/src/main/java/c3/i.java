/*
 * Holds in a the flow concurrency read through f3.a_2.k from
 * kotlinx.coroutines.flow.defaultConcurrency, with 16 as the default and 1 to Integer.MAX_VALUE as
 * the range.
 */
package c3;

public abstract class i {
    public static final int a;

    static {
        a = f3.a_2.k("kotlinx.coroutines.flow.defaultConcurrency", 16, 1, Integer.MAX_VALUE);
    }
}
