/*
 * A ReadResult case holding readCount and totalReads, compared and hashed on both fields. The
 * constructor checks neither value, so readCount may exceed totalReads.
 */
package app.health.data;

public final class Partial implements ReadResult {
    public final int readCount;
    public final int totalReads;

    public Partial(int readCount, int totalReads) {
        this.readCount = readCount;
        this.totalReads = totalReads;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Partial)) {
            return false;
        }
        Partial partial = (Partial) other;
        // Both counts must match, so Partial(2, 5) differs from Partial(2, 6).
        return this.readCount == partial.readCount && this.totalReads == partial.totalReads;
    }

    public int hashCode() {
        // Example: Partial(2, 5) hashes to 2*31 + 5 = 67.
        return (Integer.hashCode(this.readCount) * 31) + Integer.hashCode(this.totalReads);
    }

    public String toString() {
        return "Partial(readCount=" + this.readCount + ", totalReads=" + this.totalReads + ")";
    }
}
