/*
 * Suspension frame for HealthConnectRepository.readDistance. invokeSuspend stores the resumed
 * value, sets the sign bit of labelState, and re-enters readDistance with null arguments and this
 * frame. The repository slot is not written in this class.
 */
package app.health.data;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class QueryContinuation extends ContinuationImpl {
    public HealthConnectRepository repository;
    public Object result;
    public int labelState;
    public final HealthConnectRepository owner;

    public QueryContinuation(HealthConnectRepository repo, Continuation<Object> completion) {
        super(completion);
        this.owner = repo;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.readDistance(null, null, this);
    }
}
