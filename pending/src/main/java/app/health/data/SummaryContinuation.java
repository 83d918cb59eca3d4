package app.health.data;

import java.io.Serializable;
import java.time.Instant;

public final class SummaryContinuation extends J2.c_2 {
    public Instant start;
    public Serializable key;
    public Instant end;
    public Object value;
    public Object result;
    public int labelState;
    public final HealthRepository owner;

    public SummaryContinuation(HealthRepository repo, J2.c_2 completion) {
        super(completion);
        this.owner = repo;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of labelState, then re-enters the static readHeartRateSummary with the
        // owner, a null argument and this frame.
        this.labelState |= Integer.MIN_VALUE;
        return HealthRepository.readHeartRateSummary(this.owner, null, this);
    }
}
