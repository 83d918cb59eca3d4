/*
 * Suspension frame for HealthConnectRepository.readBasalCalories. Besides the resumed value and
 * labelState, it carries a Pair slot, datedValue, which this class never writes.
 */
package app.health.data;

import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public Object result;
    public Pair datedValue;
    public int labelState;
    public final HealthConnectRepository owner;

    public LoadContinuation(HealthConnectRepository repo, Continuation<Object> completion) {
        super(completion);
        this.owner = repo;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of labelState, then re-enters the owner's readBasalCalories with this
        // frame.
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.readBasalCalories(null, this);
    }
}
