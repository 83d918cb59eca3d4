package app.trends;

/**
 * Records a Reason with have and need counts, compared and hashed on both. Because equals checks
 * the exact class, ThinCurrent(2, 5) never equals a ThinPrevious or NotEnoughHistory with the same
 * counts.
 */
public final class ThinCurrent implements Reason {
    public final int have;
    public final int need;

    public ThinCurrent(int have, int need) {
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
        if (!(other instanceof ThinCurrent)) {
            return false;
        }
        ThinCurrent thinCurrent = (ThinCurrent) other;
        return this.have == thinCurrent.have && this.need == thinCurrent.need;
    }

    @Override
    public final int hashCode() {
        // Computes have*31 + need, the same formula as the sibling Reason classes, so equal counts
        // hash alike across classes even though the objects are not equal.
        return Integer.hashCode(this.need) + (Integer.hashCode(this.have) * 31);
    }

    @Override
    public final String toString() {
        return new StringBuilder("ThinCurrent(have=").append(this.have).append(", need=").append(this.need).append(")").toString();
    }
}
