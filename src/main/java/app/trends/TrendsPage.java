/*
 * Bundles everything shown for one TrendPeriod: usual, moved, steady and thin lists, a Horizon,
 * and the usualBandDays count. The lists are raw ArrayLists with no declared element type, and the
 * constructor keeps the caller's references without copying, so later changes to those lists show
 * up in equals, hashCode and toString.
 */
package app.trends;

import java.util.ArrayList;

public final class TrendsPage {
    public final TrendPeriod scope;
    public final ArrayList usual;
    public final ArrayList moved;
    public final ArrayList steady;
    public final ArrayList thin;
    public final Horizon horizon;
    public final int usualBandDays;

    public TrendsPage(TrendPeriod scope, ArrayList usual, ArrayList moved, ArrayList steady, ArrayList thin, Horizon horizon, int usualBandDays) {
        this.scope = scope;
        this.usual = usual;
        this.moved = moved;
        this.steady = steady;
        this.thin = thin;
        this.horizon = horizon;
        this.usualBandDays = usualBandDays;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TrendsPage)) {
            return false;
        }
        TrendsPage trendsPage = (TrendsPage) other;
        // Compares scope by identity and each list element by element in order through
        // ArrayList.equals. A null list or horizon makes this throw NullPointerException instead
        // of returning false.
        return this.scope == trendsPage.scope && this.usual.equals(trendsPage.usual) && this.moved.equals(trendsPage.moved) && this.steady.equals(trendsPage.steady) && this.thin.equals(trendsPage.thin) && this.horizon.equals(trendsPage.horizon) && this.usualBandDays == trendsPage.usualBandDays;
    }

    @Override
    public final int hashCode() {
        // Folds scope, the four lists, horizon and usualBandDays in declaration order with
        // multiplier 31, matching the fields compared in equals.
        return Integer.hashCode(this.usualBandDays) + ((this.horizon.hashCode() + ((this.thin.hashCode() + ((this.steady.hashCode() + ((this.moved.hashCode() + ((this.usual.hashCode() + (this.scope.hashCode() * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // Appends each field in declaration order, and the count and closing parenthesis follow in
        // the next statement.
        StringBuilder sb = new StringBuilder("TrendsPage(scope=").append(this.scope).append(", usual=").append(this.usual).append(", moved=").append(this.moved).append(", steady=").append(this.steady).append(", thin=").append(this.thin).append(", horizon=").append(this.horizon).append(", usualBandDays=");
        return sb.append(this.usualBandDays).append(")").toString();
    }
}
