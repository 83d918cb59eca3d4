/*
 * Slot that tests whether it fits a SlotRequest and creates continuations for one.
 */
package app.flow2;

import kotlin.coroutines.Continuation;

public abstract class FlowSlot {
    public abstract Continuation[] createContinuations(SlotRequest slot);

    public abstract boolean matches(SlotRequest slot);
}
