/*
 * Shared flow collector that discards every value and returns at once.
 */
package app.flow2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class NoopFlowCollector implements FlowCollector {
    public static final NoopFlowCollector INSTANCE = new NoopFlowCollector();

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
