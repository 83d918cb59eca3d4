package app.health.data;

public final class QueryContinuation extends J2.c_2 {
    public HealthRepository repository;
    public Object result;
    public int labelState;
    public final HealthRepository owner;

    public QueryContinuation(HealthRepository repo, J2.c_2 completion) {
        super(completion);
        this.owner = repo;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of labelState before re-entering readDistance with this frame and null
        // arguments.
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.readDistance(null, null, this);
    }
}
