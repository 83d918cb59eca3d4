/*
 * Immutable Bucket holding four int bounds and a count, with value equality over all five fields,
 * a matching hash and a readable toString.
 */
package app.reading;

public final class BloodPressureReading implements Bucket {
    public final int sysLow;
    public final int sysHigh;
    public final int diaLow;
    public final int diaHigh;
    public final int count;

    public BloodPressureReading(int sysLow, int sysHigh, int diaLow, int diaHigh, int count) {
        this.sysLow = sysLow;
        this.sysHigh = sysHigh;
        this.diaLow = diaLow;
        this.diaHigh = diaHigh;
        this.count = count;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BloodPressureReading)) {
            return false;
        }
        BloodPressureReading other = (BloodPressureReading) o;
        // Compares fields in declaration order and returns at the first difference; any field
        // added here must also go into hashCode.
        if (this.sysLow != other.sysLow) {
            return false;
        }
        if (this.sysHigh != other.sysHigh) {
            return false;
        }
        if (this.diaLow != other.diaLow) {
            return false;
        }
        if (this.diaHigh != other.diaHigh) {
            return false;
        }
        return this.count == other.count;
    }

    @Override
    public final int hashCode() {
        // Folds the five fields in declaration order with multiplier 31. With every field 1 the
        // steps are 31, 992, 30783, 954304 and finally 954305; overflow wraps silently.
        int result = Integer.hashCode(this.sysLow) * 31;
        int h1 = (Integer.hashCode(this.sysHigh) + result) * 31;
        int h2 = (Integer.hashCode(this.diaLow) + h1) * 31;
        int h3 = (Integer.hashCode(this.diaHigh) + h2) * 31;
        return Integer.hashCode(this.count) + h3;
    }

    @Override
    public final String toString() {
        // The printed prefix is "Reading(", not the class name.
        return new StringBuilder("Reading(sysLow=").append(this.sysLow).append(", sysHigh=").append(this.sysHigh).append(", diaLow=").append(this.diaLow).append(", diaHigh=").append(this.diaHigh).append(", count=").append(this.count).append(")").toString();
    }
}
