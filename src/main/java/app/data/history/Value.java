/*
 * Goal outcome carrying a single flag for whether the goal was met. It is compared and hashed by
 * that flag.
 */
package app.data.history;

public final class Value implements GoalOutcome {
    public final boolean metGoal;

    public Value(boolean metGoal) {
        this.metGoal = metGoal;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof Value) && this.metGoal == ((Value) obj).metGoal;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so there are only two possible
        // hashes.
        return Boolean.hashCode(this.metGoal);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Value(metGoal=" + this.metGoal + ")";
    }
}
