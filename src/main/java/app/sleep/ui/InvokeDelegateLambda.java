/*
 * Wraps a no-argument action and runs it once per invocation, returning Unit; every kind value
 * takes a branch that makes the same single call, so kind does not change the result.
 */
package app.sleep.ui;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class InvokeDelegateLambda implements Function0 {
    public final Function0 action;
    public final int kind;

    public InvokeDelegateLambda(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.action.invoke();
                break;
            case 1:
                this.action.invoke();
                break;
            default:
                this.action.invoke();
                break;
        }
        return Unit.INSTANCE;
    }
}
