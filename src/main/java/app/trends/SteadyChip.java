/*
 * Pairs a metric with a single current value. Equality uses metric identity and Float.compare on
 * current, and the hash is metric hash*31 plus the float hash.
 */
package app.trends;

public final class SteadyChip {
    public final Metric metric;
    public final float current;

    public SteadyChip(Metric metric, float current) {
        this.metric = metric;
        this.current = current;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SteadyChip)) {
            return false;
        }
        SteadyChip steadyChip = (SteadyChip) other;
        return this.metric == steadyChip.metric && Float.compare(this.current, steadyChip.current) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.current) + (this.metric.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "SteadyChip(metric=" + this.metric + ", current=" + this.current + ')';
    }
}
