/*
 * Holds the suspended state of HealthRepository.readValues. invokeSuspend stores the resumed value
 * in result, sets the sign bit of labelState, and calls readValues again with null arguments and
 * this frame, returning whatever it returns.
 */
package app.health.data;

public final class ReadContinuation extends J2.c_2 {
    public Object result;
    public int labelState;
    public final HealthRepository owner;

    public ReadContinuation(HealthRepository repo, J2.c_2 completion) {
        super(completion);
        this.owner = repo;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.readValues(null, null, this);
    }
}
