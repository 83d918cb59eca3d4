/*
 * Exercise totals for a range: minutes, session count, the set of origins and minutes per origin.
 * It is compared and hashed by all four.
 */
package app.data.history;

import java.util.LinkedHashMap;
import java.util.Set;

public final class RangeExercise {
    public final int minutes;
    public final int sessionCount;
    public final Set origins;
    /**
     * A LinkedHashMap keeps insertion order for iteration, but Map.equals ignores order. Two
     * summaries with the same entries are equal whatever the order.
     */
    public final LinkedHashMap minutesByOrigin;

    public RangeExercise(int minutes, int sessionCount, Set origins, LinkedHashMap minutesByOrigin) {
        this.minutes = minutes;
        this.sessionCount = sessionCount;
        this.origins = origins;
        this.minutesByOrigin = minutesByOrigin;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares the counts first, then the origin set, then the per-origin map.
        return (obj instanceof RangeExercise) && this.minutes == ((RangeExercise) obj).minutes && this.sessionCount == ((RangeExercise) obj).sessionCount && this.origins.equals(((RangeExercise) obj).origins) && this.minutesByOrigin.equals(((RangeExercise) obj).minutesByOrigin);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds minutes, sessionCount, origins and minutesByOrigin in that order with multiplier
        // 31. For example, minutes 2, sessions 1 and empty collections (hash 0) give ((1 +
        // 2·31)·31 + 0)·31 + 0 = 60543.
        return this.minutesByOrigin.hashCode() + ((this.origins.hashCode() + (Integer.hashCode(this.sessionCount) + Integer.hashCode(this.minutes) * 31) * 31) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "RangeExercise(minutes=" + this.minutes + ", sessionCount=" + this.sessionCount + ", origins=" + this.origins + ", minutesByOrigin=" + this.minutesByOrigin + ")";
    }
}
