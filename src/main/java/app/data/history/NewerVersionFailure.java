/*
 * Sync outcome reporting a version number, compared and hashed by that number alone.
 */
package app.data.history;


public final class NewerVersionFailure extends SyncOutcome {
    public final int version;

    public NewerVersionFailure(int version) {
        this.version = version;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof NewerVersionFailure) && this.version == ((NewerVersionFailure) obj).version;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so version 4 hashes to 4.
        return Integer.hashCode(this.version);
    }

    @Override // java.lang.Object
    public final String toString() {
        // Prints as NewerVersion(...), the same text NewerVersionResult produces, so the log text
        // alone does not show which type it was.
        return new StringBuilder("NewerVersion(version=").append(this.version).append(")").toString();
    }
}
