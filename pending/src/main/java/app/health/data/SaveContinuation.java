package app.health.data;

public final class SaveContinuation extends J2.c_2 {
    public Object result;
    public HealthRepository repository;
    public int labelState;
    public final HealthRepository owner;

    public SaveContinuation(HealthRepository repo, J2.c_2 completion) {
        super(completion);
        this.owner = repo;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of labelState before re-entering readFloors with this frame and null
        // arguments.
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.readFloors(null, null, this);
    }
}
