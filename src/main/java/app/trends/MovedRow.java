/*
 * Holds an immutable row of a metric with its current, previous and delta values. The constructor
 * stores delta as given and does not check that it equals current minus previous.
 */
package app.trends;

public final class MovedRow {
    public final Metric metric;
    public final float current;
    public final float previous;
    public final float delta;

    public MovedRow(Metric metric, float current, float previous, float delta) {
        this.metric = metric;
        this.current = current;
        this.previous = previous;
        this.delta = delta;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MovedRow)) {
            return false;
        }
        MovedRow movedRow = (MovedRow) other;
        // Compares metric by reference and the floats with Float.compare, so NaN equals NaN while
        // 0.0 and -0.0 are not equal.
        return this.metric == movedRow.metric && Float.compare(this.current, movedRow.current) == 0 && Float.compare(this.previous, movedRow.previous) == 0 && Float.compare(this.delta, movedRow.delta) == 0;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order metric, current, previous, delta with multiplier 31, which
        // keeps the hash consistent with equals.
        return Float.hashCode(this.delta) + (Float.hashCode(this.previous) + (Float.hashCode(this.current) + this.metric.hashCode() * 31) * 31) * 31;
    }

    @Override
    public final String toString() {
        return "MovedRow(metric=" + this.metric + ", current=" + this.current + ", previous=" + this.previous + ", delta=" + this.delta + ')';
    }
}
