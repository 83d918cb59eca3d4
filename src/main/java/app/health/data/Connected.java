/*
 * A ReadResult case holding one readCount. Equality and hash depend on that count alone.
 */
package app.health.data;

public final class Connected implements ReadResult {
    public final int readCount;

    public Connected(int readCount) {
        this.readCount = readCount;
    }

    public boolean equals(Object other) {
        // Example: Connected(3) equals another Connected(3). The hash is the count itself, because
        // Integer.hashCode returns its argument.
        return this == other || (other instanceof Connected && this.readCount == ((Connected) other).readCount);
    }

    public int hashCode() {
        return Integer.hashCode(this.readCount);
    }

    public String toString() {
        return "Connected(readCount=" + this.readCount + ")";
    }
}
