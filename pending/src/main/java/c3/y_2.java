/*
 * Holds an int mode. toString prints Eagerly for mode 0 and Lazily for any other value.
 */
package c3;

public final class y_2 {

    public final int a;

    public y_2(int mode) {
        a = mode;
    }

    @Override
    public final String toString() {
        return a == 0 ? "SharingStarted.Eagerly" : "SharingStarted.Lazily";
    }
}
