package app.health.data;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.io.Serializable;
import java.time.Instant;

public final class SummaryContinuation extends ContinuationImpl {
    public Instant start;
    public Serializable key;
    public Instant end;
    public Object value;
    public Object result;
    public int labelState;
    public final HealthConnectRepository owner;

    public SummaryContinuation(HealthConnectRepository repo, Continuation<Object> completion) {
        super(completion);
        this.owner = repo;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of labelState, then re-enters the owner's readHeartRateSummary with a
        // null argument and this frame.
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.readHeartRateSummary(null, this);
    }
}
