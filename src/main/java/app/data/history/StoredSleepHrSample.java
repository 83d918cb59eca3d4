/*
 * Immutable heart-rate sample taken at a minute offset during sleep. It is built either by a
 * deserializer with a presence bitmask or directly by callers.
 */
package app.data.history;

import kotlinx.serialization.internal.PluginExceptionsKt;

public final class StoredSleepHrSample {
    public static final StoredSleepHrSampleCompanion Companion = new StoredSleepHrSampleCompanion();
    public final int minute;
    public final int bpm;

    /**
     * Both fields are required: minute is bit 1 and bpm is bit 2. For example, seenFields 1 lacks
     * bpm, so kotlinx.serialization's MissingFieldException is thrown using this serializer's
     * descriptor.
     */
    public StoredSleepHrSample(int seenFields, int minute, int bpm) {
        if (3 != (seenFields & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 3, StoredSleepHrSampleSerializer.INSTANCE.getDescriptor());
            // Throwing null raises NullPointerException, so the object never finishes with its
            // fields unset.
            throw null;
        }
        this.minute = minute;
        this.bpm = bpm;
    }

    /**
     * Direct constructor with no presence checks.
     */
    public StoredSleepHrSample(int minute, int bpm) {
        this.minute = minute;
        this.bpm = bpm;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof StoredSleepHrSample) && this.minute == ((StoredSleepHrSample) obj).minute && this.bpm == ((StoredSleepHrSample) obj).bpm;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Minute times 31 plus bpm. For example, minute 10 and bpm 60 hash to 370.
        return Integer.hashCode(this.bpm) + (Integer.hashCode(this.minute) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("StoredSleepHrSample(minute=");
        sb.append(this.minute);
        sb.append(", bpm=");
        // Produces text like StoredSleepHrSample(minute=10, bpm=60).
        return sb.append(this.bpm).append(")").toString();
    }
}
