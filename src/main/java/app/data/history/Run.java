/*
 * A list of steps plus a flag for whether the run completes its campaign. It is compared and
 * hashed by both.
 */
package app.data.history;

import java.util.ArrayList;

public final class Run {
    public final ArrayList steps;
    public final boolean completesCampaign;

    /**
     * Raw ArrayList stored as passed, so equality depends on the step order and on each step's
     * equals.
     */
    public Run(ArrayList steps, boolean completesCampaign) {
        this.steps = steps;
        this.completesCampaign = completesCampaign;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof Run) && this.steps.equals(((Run) obj).steps) && this.completesCampaign == ((Run) obj).completesCampaign;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Steps hash times 31 plus Boolean.hashCode of the flag (1231 for true, 1237 for false).
        return Boolean.hashCode(this.completesCampaign) + (this.steps.hashCode() * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Run(steps=" + this.steps + ", completesCampaign=" + this.completesCampaign + ")";
    }
}
