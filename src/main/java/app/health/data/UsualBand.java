/*
 * An immutable value of three floats and a sample count, with field-wise equality, hash and text
 * form. No ordering or range is enforced.
 */
package app.health.data;

/** A 25th-75th-percentile range with its median; [samples] counts the readings behind it. */
public final class UsualBand {
    public final float p25;
    public final float median;
    public final float p75;
    public final int samples;

    /**
     * Values are stored as given, so p25 <= median <= p75 and a non-negative samples hold only if
     * the caller ensures them.
     */
    public UsualBand(float p25, float median, float p75, int samples) {
        this.p25 = p25;
        this.median = median;
        this.p75 = p75;
        this.samples = samples;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UsualBand)) {
            return false;
        }
        UsualBand usualBand = (UsualBand) other;
        // Float.compare makes NaN equal to NaN and 0.0f differ from -0.0f, consistent with
        // Float.hashCode. samples uses a plain int comparison.
        return Float.compare(this.p25, usualBand.p25) == 0 && Float.compare(this.median, usualBand.median) == 0 && Float.compare(this.p75, usualBand.p75) == 0 && this.samples == usualBand.samples;
    }

    public int hashCode() {
        // The 31-multiplier fold over four fields: for field hashes a, b, c and d, the result is
        // ((a*31 + b)*31 + c)*31 + d, with int overflow wrapping.
        return (((((Float.hashCode(this.p25) * 31) + Float.hashCode(this.median)) * 31) + Float.hashCode(this.p75)) * 31) + Integer.hashCode(this.samples);
    }

    public String toString() {
        return "UsualBand(p25=" + this.p25 + ", median=" + this.median + ", p75=" + this.p75 + ", samples=" + this.samples + ")";
    }
}
