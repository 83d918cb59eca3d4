/*
 * Suspension frame for HealthConnectRepository.readBloodPressure. invokeSuspend stores the resumed
 * value, sets the sign bit of labelState, and re-enters readBloodPressure with null, 0 and this
 * frame. The value, date and limit slots are not written in this class.
 */
package app.health.data;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.time.LocalDate;

public final class HistoryContinuation extends ContinuationImpl {
    public Object result;
    public Object value;
    public LocalDate date;
    public int limit;
    public int labelState;
    public final HealthConnectRepository owner;

    public HistoryContinuation(HealthConnectRepository repo, Continuation<Object> completion) {
        super(completion);
        this.owner = repo;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.readBloodPressure(null, 0, this);
    }
}
