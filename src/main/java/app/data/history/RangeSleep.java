/*
 * Sleep totals for a range: stage minutes, nap totals, two presence flags and a per-origin map.
 * Every field takes part in equality, hashing and text.
 */
package app.data.history;

import java.util.LinkedHashMap;

public final class RangeSleep {
    public final int totalMin;
    public final int deepMin;
    public final int remMin;
    public final int lightMin;
    public final int awakeMin;
    public final int napMin;
    public final int napCount;
    public final boolean stagesRecorded;
    /**
     * Kept apart from stagesRecorded, so a recorded session can exist without stage data and the
     * reverse.
     */
    public final boolean hasRecordedSession;
    public final LinkedHashMap origins;

    /**
     * Values are stored as given. Nothing checks that deep, REM, light and awake minutes add up to
     * totalMin, or that napCount matches napMin.
     */
    public RangeSleep(int totalMin, int deepMin, int remMin, int lightMin, int awakeMin, int napMin, int napCount, boolean stagesRecorded, boolean hasRecordedSession, LinkedHashMap origins) {
        this.totalMin = totalMin;
        this.deepMin = deepMin;
        this.remMin = remMin;
        this.lightMin = lightMin;
        this.awakeMin = awakeMin;
        this.napMin = napMin;
        this.napCount = napCount;
        this.stagesRecorded = stagesRecorded;
        this.hasRecordedSession = hasRecordedSession;
        this.origins = origins;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Every one of the ten fields must match, with origins compared by map contents regardless
        // of order.
        return (obj instanceof RangeSleep) && this.totalMin == ((RangeSleep) obj).totalMin && this.deepMin == ((RangeSleep) obj).deepMin && this.remMin == ((RangeSleep) obj).remMin && this.lightMin == ((RangeSleep) obj).lightMin && this.awakeMin == ((RangeSleep) obj).awakeMin && this.napMin == ((RangeSleep) obj).napMin && this.napCount == ((RangeSleep) obj).napCount && this.stagesRecorded == ((RangeSleep) obj).stagesRecorded && this.hasRecordedSession == ((RangeSleep) obj).hasRecordedSession && this.origins.equals(((RangeSleep) obj).origins);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds the seven ints in declaration order, then the two booleans through
        // Boolean.hashCode (1231 for true, 1237 for false), times 31, plus the origins hash. For
        // example, all ints 0, stagesRecorded true, hasRecordedSession false and empty origins
        // give ((1231·31) + 1237)·31 = 1221338.
        return this.origins.hashCode() + (((Integer.hashCode(this.napCount) + (Integer.hashCode(this.napMin) + (Integer.hashCode(this.awakeMin) + (Integer.hashCode(this.lightMin) + (Integer.hashCode(this.remMin) + (Integer.hashCode(this.deepMin) + Integer.hashCode(this.totalMin) * 31) * 31) * 31) * 31) * 31) * 31) * 31 + Boolean.hashCode(this.stagesRecorded)) * 31 + Boolean.hashCode(this.hasRecordedSession)) * 31;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "RangeSleep(totalMin=" + this.totalMin + ", deepMin=" + this.deepMin + ", remMin=" + this.remMin + ", lightMin=" + this.lightMin + ", awakeMin=" + this.awakeMin + ", napMin=" + this.napMin + ", napCount=" + this.napCount + ", stagesRecorded=" + this.stagesRecorded + ", hasRecordedSession=" + this.hasRecordedSession + ", origins=" + this.origins + ")";
    }
}
