/*
 * Suspension frame for HealthConnectRepository.readHeartRateVariability. invokeSuspend stores the
 * resumed value, sets the sign bit of labelState, and calls readHeartRateVariability again with a
 * null argument and this frame, returning its result.
 */
package app.health.data;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshContinuation extends ContinuationImpl {
    public Object result;
    public int labelState;
    public final HealthConnectRepository owner;

    public RefreshContinuation(HealthConnectRepository repo, Continuation<Object> completion) {
        super(completion);
        this.owner = repo;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.readHeartRateVariability(null, this);
    }
}
