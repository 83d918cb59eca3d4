package app.trends;

/**
 * Records a Reason holding have and need counts, exposing have through getHave. Equality requires
 * the same class and both counts equal, so the matching ThinCurrent or NotEnoughHistory values
 * differ.
 */
public final class ThinPrevious implements Reason {
    public final int have;
    public final int need;

    public ThinPrevious(int have, int need) {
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
        if (!(other instanceof ThinPrevious)) {
            return false;
        }
        ThinPrevious thinPrevious = (ThinPrevious) other;
        return this.have == thinPrevious.have && this.need == thinPrevious.need;
    }

    @Override
    public final int hashCode() {
        // Computes have*31 + need; for example, have 2 and need 5 give 67.
        return Integer.hashCode(this.need) + (Integer.hashCode(this.have) * 31);
    }

    @Override
    public final String toString() {
        return new StringBuilder("ThinPrevious(have=").append(this.have).append(", need=").append(this.need).append(")").toString();
    }
}
