/*
 * Suspension frame for HealthConnectRepository.readTotalCalories. invokeSuspend stores the resumed
 * value, sets the sign bit of labelState, and re-enters readTotalCalories with null arguments and
 * this frame. The repository slot is not written in this class.
 */
package app.health.data;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DeleteContinuation extends ContinuationImpl {
    public HealthConnectRepository repository;
    public Object result;
    public int labelState;
    public final HealthConnectRepository owner;

    public DeleteContinuation(HealthConnectRepository repo, Continuation<Object> completion) {
        super(completion);
        this.owner = repo;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.readTotalCalories(null, null, this);
    }
}
