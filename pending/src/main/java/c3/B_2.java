/*
 * All instances compare equal and share one fixed hash. toString renders
 * SharingStarted.WhileSubscribed with a two-slot argument list joined between the parentheses.
 */
package c3;

public final class B_2 {

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof B_2)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Long.hashCode(0L) is 0, so the result is Long.hashCode(Long.MAX_VALUE): 0x7FFFFFFF ^
        // 0xFFFFFFFF gives Integer.MIN_VALUE.
        return Long.hashCode(0L) * 31 + Long.hashCode(Long.MAX_VALUE);
    }

    @Override
    public String toString() {
        F2.b_2 args = a.a_2.j(new F2.b_2(2));
        String arguments = E2.n_2.A0(args, null, null, null, null, 63);
        return "SharingStarted.WhileSubscribed(" + arguments + ')';
    }
}
