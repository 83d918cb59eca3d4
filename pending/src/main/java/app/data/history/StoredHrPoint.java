/*
 * Immutable heart-rate point holding an hour, a bpm and optional low and high values. It can be
 * built two ways: by a deserializer that passes a bitmask of the fields it read, or directly by
 * callers with all four values. Equality, hashing and text form cover all four fields.
 */
package app.data.history;

import app.hash.HashUtils;
import app.serial.FieldGuard;
import app.text.HashUtil;

public final class StoredHrPoint {
    public static final StoredHrPointCompanion Companion = new StoredHrPointCompanion();
    public final int hour;
    public final int bpm;
    public final int low;
    public final int high;

    /**
     * Deserializer entry point. Bits 1 and 2 of seenFields (hour and bpm) are required, and bits 4
     * and 8 mark low and high. When an optional bit is clear, 0 is stored whatever argument was
     * passed. For example, seenFields 7 keeps low but forces high to 0.
     */
    public StoredHrPoint(int seenFields, int hour, int bpm, int low, int high) {
        // Masking with 3 checks both required bits together. For example, seenFields 5 has hour
        // but not bpm, so it fails here.
        if (3 != (seenFields & 3)) {
            FieldGuard.failMissing(seenFields, 3, StoredHrPointSerializer.INSTANCE.getDescriptor());
            // Reached only if failMissing returns. Throwing null then raises NullPointerException,
            // so construction never finishes with hour and bpm unset.
            throw null;
        }
        this.hour = hour;
        this.bpm = bpm;
        if ((seenFields & 4) == 0) {
            this.low = 0;
        } else {
            this.low = low;
        }
        if ((seenFields & 8) == 0) {
            this.high = 0;
        } else {
            this.high = high;
        }
    }

    /**
     * Direct constructor. It stores all four values as given, with no presence mask and no
     * defaulting.
     */
    public StoredHrPoint(int hour, int bpm, int low, int high) {
        this.hour = hour;
        this.bpm = bpm;
        this.low = low;
        this.high = high;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof StoredHrPoint) && this.hour == ((StoredHrPoint) obj).hour && this.bpm == ((StoredHrPoint) obj).bpm && this.low == ((StoredHrPoint) obj).low && this.high == ((StoredHrPoint) obj).high;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds hour, bpm, low and high in that order with multiplier 31. Changing the order of
        // the combine calls changes every hash value.
        return Integer.hashCode(this.high) + HashUtils.combine(this.low, HashUtils.combine(this.bpm, Integer.hashCode(this.hour) * 31, 31), 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("StoredHrPoint(hour=");
        sb.append(this.hour);
        sb.append(", bpm=");
        sb.append(this.bpm);
        sb.append(", low=");
        sb.append(this.low);
        sb.append(", high=");
        return HashUtil.appendLast(sb, this.high, ")");
    }
}
