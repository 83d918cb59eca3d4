package app.health.data;

public final class LoadContinuation extends J2.c_2 {
    public Object result;
    public D2.h_2 datedValue;
    public int labelState;
    public final HealthRepository owner;

    public LoadContinuation(HealthRepository repo, J2.c_2 completion) {
        super(completion);
        this.owner = repo;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of labelState, then re-enters the static readBasalCalories with the
        // owner and this frame.
        this.labelState |= Integer.MIN_VALUE;
        return HealthRepository.readBasalCalories(this.owner, null, this);
    }
}
