package app.health.data;

import java.time.LocalDate;

public final class HistoryContinuation extends J2.c_2 {
    public Object result;
    public Object value;
    public LocalDate date;
    public int limit;
    public int labelState;
    public final HealthRepository owner;

    public HistoryContinuation(HealthRepository repo, J2.c_2 completion) {
        super(completion);
        this.owner = repo;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of labelState, then re-enters readBloodPressure with this frame, a
        // null argument and zero.
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.readBloodPressure(null, 0, this);
    }
}
