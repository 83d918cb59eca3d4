/*
 * Suspension frame for HealthConnectRepository.readTotalCaloriesValue. invokeSuspend stores the
 * resumed value, sets the sign bit of labelState, and calls readTotalCaloriesValue again with null
 * arguments and this frame, returning its result.
 */
package app.health.data;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public Object result;
    public int labelState;
    public final HealthConnectRepository owner;

    public FetchContinuation(HealthConnectRepository repo, Continuation<Object> completion) {
        super(completion);
        this.owner = repo;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.readTotalCaloriesValue(null, null, this);
    }
}
