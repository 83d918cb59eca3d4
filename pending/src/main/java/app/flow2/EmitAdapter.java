/*
 * Flow collector that passes each emitted value on to an ElementSink.
 */
package app.flow2;

import app.flow.buffer.ElementSink;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;

public final class EmitAdapter implements FlowCollector {
    public final ElementSink sink;

    public EmitAdapter(ElementSink sink) {
        this.sink = sink;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        // The sink takes the continuation first and the value second. A suspension marker is
        // returned unchanged, and anything else becomes Unit.
        Object sent = this.sink.send(continuation, value);
        return sent == CoroutineSingletons.COROUTINE_SUSPENDED ? sent : Unit.INSTANCE;
    }
}
