/*
 * Parse result reporting a version number, compared and hashed by that number alone.
 */
package app.data.history;

public final class NewerVersionResult extends HistoryParseResult {
    public final int version;

    public NewerVersionResult(int version) {
        this.version = version;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof NewerVersionResult) && this.version == ((NewerVersionResult) obj).version;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so the hash equals the version.
        return Integer.hashCode(this.version);
    }

    @Override // java.lang.Object
    public final String toString() {
        // Prints the same NewerVersion(...) text as NewerVersionFailure, so only the class tells
        // them apart.
        return new StringBuilder("NewerVersion(version=").append(this.version).append(")").toString();
    }
}
