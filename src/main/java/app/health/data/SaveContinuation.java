/*
 * Suspension frame for HealthConnectRepository.readFloors. invokeSuspend stores the resumed value,
 * sets the sign bit of labelState, and re-enters readFloors with null arguments and this frame.
 * The repository slot is not written in this class.
 */
package app.health.data;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveContinuation extends ContinuationImpl {
    public Object result;
    public HealthConnectRepository repository;
    public int labelState;
    public final HealthConnectRepository owner;

    public SaveContinuation(HealthConnectRepository repo, Continuation<Object> completion) {
        super(completion);
        this.owner = repo;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.readFloors(null, null, this);
    }
}
