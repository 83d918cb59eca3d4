/*
 * Records a Reason as have and need counts, with getHave serving the Reason interface while need
 * is reachable only through the field. Equality and hashing use both counts.
 */
package app.trends;

public final class NotEnoughHistory implements Reason {
    public final int have;
    public final int need;

    public NotEnoughHistory(int have, int need) {
        this.have = have;
        this.need = need;
    }

    @Override
    public final int getHave() {
        return this.have;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NotEnoughHistory)) {
            return false;
        }
        NotEnoughHistory notEnoughHistory = (NotEnoughHistory) other;
        return this.have == notEnoughHistory.have && this.need == notEnoughHistory.need;
    }

    @Override
    public final int hashCode() {
        // Computes have*31 + need; for example, have 3 and need 7 give 100.
        return Integer.hashCode(this.need) + (Integer.hashCode(this.have) * 31);
    }

    @Override
    public final String toString() {
        return new StringBuilder("NotEnoughHistory(have=").append(this.have).append(", need=").append(this.need).append(")").toString();
    }
}
