package app.health.data;

public final class ClearContinuation extends J2.c_2 {
    public Object result;
    public int labelState;
    public final HealthRepository owner;

    public ClearContinuation(HealthRepository repo, J2.c_2 completion) {
        super(completion);
        this.owner = repo;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of labelState, then re-enters readHourlySteps with this same frame.
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.readHourlySteps(null, null, this);
    }
}
