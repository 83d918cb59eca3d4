package app.trends;

/**
 * Holds five cut points named p05, p25, median, p75 and p95 together with the sample count they
 * came from. The constructor does not check that the points are in ascending order. Equality
 * compares every float with Float.compare and the count exactly, and the hash folds the fields in
 * declaration order with multiplier 31.
 */
public final class TrendBand {
    public final float p05;
    public final float p25;
    public final float median;
    public final float p75;
    public final float p95;
    public final int samples;

    public TrendBand(float p05, float p25, float median, float p75, float p95, int samples) {
        this.p05 = p05;
        this.p25 = p25;
        this.median = median;
        this.p75 = p75;
        this.p95 = p95;
        this.samples = samples;
    }

    /**
     * Gives the spread between p75 and p25; for example, p25 = 12 and p75 = 20 give 8. The result
     * is negative if the points were passed out of order.
     */
    public final float getInterquartileRange() {
        return this.p75 - this.p25;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TrendBand)) {
            return false;
        }
        TrendBand trendBand = (TrendBand) other;
        // Float.compare treats NaN as equal to NaN and separates 0.0 from -0.0, unlike ==.
        return Float.compare(this.p05, trendBand.p05) == 0 && Float.compare(this.p25, trendBand.p25) == 0 && Float.compare(this.median, trendBand.median) == 0 && Float.compare(this.p75, trendBand.p75) == 0 && Float.compare(this.p95, trendBand.p95) == 0 && this.samples == trendBand.samples;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.samples) + (Float.hashCode(this.p95) + (Float.hashCode(this.p75) + (Float.hashCode(this.median) + (Float.hashCode(this.p25) + Float.hashCode(this.p05) * 31) * 31) * 31) * 31) * 31;
    }

    @Override
    public final String toString() {
        return "TrendBand(p05=" + this.p05 + ", p25=" + this.p25 + ", median=" + this.median + ", p75=" + this.p75 + ", p95=" + this.p95 + ", samples=" + this.samples + ')';
    }
}
