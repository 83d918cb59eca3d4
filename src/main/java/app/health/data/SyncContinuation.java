/*
 * Suspension frame for HealthConnectRepository.writeWeight. invokeSuspend stores the resumed
 * value, sets the sign bit of labelState, and re-enters writeWeight with null, 0.0f, null and this
 * frame. The date, timestamp, zone, value, source and repository slots are never written in this
 * class.
 */
package app.health.data;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

public final class SyncContinuation extends ContinuationImpl {
    public LocalDate date;
    public Instant timestamp;
    public ZoneId zone;
    public float value;
    public String source;
    public HealthConnectRepository repository;
    public Object result;
    public int labelState;
    public final HealthConnectRepository owner;

    public SyncContinuation(HealthConnectRepository repo, Continuation<Object> completion) {
        super(completion);
        this.owner = repo;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.labelState |= Integer.MIN_VALUE;
        // The 0.0f and null arguments are passed on every resume.
        return this.owner.writeWeight(null, 0.0f, null, this);
    }
}
