/*
 * Creates two shared y_2 instances once in the static initializer, with modes 0 and 1.
 */
package c3;

public final class x_2 {

    // SharingStarted.Eagerly
    public static final y_2 a;

    // SharingStarted.Lazily
    public static final y_2 b;

    static {
        a = new y_2(0);
        b = new y_2(1);
    }
}
