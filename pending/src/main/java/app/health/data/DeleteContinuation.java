package app.health.data;

public final class DeleteContinuation extends J2.c_2 {
    public HealthRepository repository;
    public Object result;
    public int labelState;
    public final HealthRepository owner;

    public DeleteContinuation(HealthRepository repo, J2.c_2 completion) {
        super(completion);
        this.owner = repo;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of labelState before re-entering readTotalCalories with this frame and
        // null arguments.
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.readTotalCalories(null, null, this);
    }
}
