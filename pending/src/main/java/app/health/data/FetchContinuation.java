package app.health.data;

public final class FetchContinuation extends J2.c_2 {
    public Object result;
    public int labelState;
    public final HealthRepository owner;

    public FetchContinuation(HealthRepository repo, J2.c_2 completion) {
        super(completion);
        this.owner = repo;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of labelState before re-entering readTotalCaloriesValue with this
        // frame.
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.readTotalCaloriesValue(null, null, this);
    }
}
