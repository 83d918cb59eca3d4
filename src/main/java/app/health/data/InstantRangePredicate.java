/*
 * A Function1 that casts its argument to Instant and returns a Boolean. The range test takes its
 * bounds from the constructor.
 */
package app.health.data;

import java.time.Instant;
import kotlin.jvm.functions.Function1;

/** Tests whether an instant lies in [start, end). */
public final class InstantRangePredicate implements Function1<Object, Object> {
    public final int kind;
    public final Instant start;
    public final Instant end;

    public InstantRangePredicate(Instant startInclusive, Instant endExclusive, int kind) {
        this.kind = kind;
        this.start = startInclusive;
        this.end = endExclusive;
    }

    @Override
    public final Object invoke(Object it) {
        // Both branches run the same test, so kind never changes the result.
        switch (this.kind) {
            case 0:
                Instant inst = (Instant) it;
                // Example: with start 10:00 and end 11:00, 10:00 gives true and 11:00 gives false.
                // A non-Instant argument throws ClassCastException.
                return !inst.isBefore(this.start) && inst.isBefore(this.end);
            default:
                Instant inst2 = (Instant) it;
                return !inst2.isBefore(this.start) && inst2.isBefore(this.end);
        }
    }
}
