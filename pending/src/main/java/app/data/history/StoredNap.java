/*
 * Immutable nap record with start and end seconds and a duration in minutes. It is built either
 * from a deserializer's presence bitmask or directly by callers. Equality, hashing and text form
 * use all three fields.
 */
package app.data.history;

import app.hash.HashUtils;
import app.serial.FieldGuard;
import app.text.HashUtil;

public final class StoredNap {
    public static final StoredNapCompanion Companion = new StoredNapCompanion();
    public final int startSecond;
    public final int endSecond;
    public final int durationMinutes;

    /**
     * All three fields are required here: mask 7 covers bits 1, 2 and 4. For example, seenFields 5
     * lacks endSecond and fails. Neither constructor derives durationMinutes from the two seconds,
     * so callers keep the three values consistent.
     */
    public StoredNap(int seenFields, int startSecond, int endSecond, int durationMinutes) {
        if (7 != (seenFields & 7)) {
            FieldGuard.failMissing(seenFields, 7, StoredNapSerializer.INSTANCE.getDescriptor());
            // Reached only if failMissing returns. Throwing null raises NullPointerException, so
            // no partly set nap is produced.
            throw null;
        }
        this.startSecond = startSecond;
        this.endSecond = endSecond;
        this.durationMinutes = durationMinutes;
    }

    public StoredNap(int startSecond, int endSecond, int durationMinutes) {
        this.startSecond = startSecond;
        this.endSecond = endSecond;
        this.durationMinutes = durationMinutes;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof StoredNap) && this.startSecond == ((StoredNap) obj).startSecond && this.endSecond == ((StoredNap) obj).endSecond && this.durationMinutes == ((StoredNap) obj).durationMinutes;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Starts from startSecond times 31, combines endSecond, then adds durationMinutes' hash.
        // Field order matters to the result.
        return Integer.hashCode(this.durationMinutes) + HashUtils.combine(this.endSecond, Integer.hashCode(this.startSecond) * 31, 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("StoredNap(startSecond=");
        sb.append(this.startSecond);
        sb.append(", endSecond=");
        sb.append(this.endSecond);
        sb.append(", durationMinutes=");
        return HashUtil.appendLast(sb, this.durationMinutes, ")");
    }
}
