package app.health.data;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadContinuation extends ContinuationImpl {
    public Object result;
    public int labelState;
    public final HealthConnectRepository owner;

    public ReadContinuation(HealthConnectRepository repo, Continuation<Object> completion) {
        super(completion);
        this.owner = repo;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of labelState, then re-enters readValues with this same frame.
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.readValues(null, null, this);
    }
}
