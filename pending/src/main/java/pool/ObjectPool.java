/*
 * A fixed ten-slot Object array with a public size count that callers keep in step themselves.
 */
package pool;

public final class ObjectPool {
    public final Object[] items = new Object[10];
    public int size;
}
