/*
 * Channel flow operator that collects its upstream flow straight into the downstream collector,
 * with no transform.
 */
package app.flow2;

import app.flow.buffer.BufferPolicy;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ChannelFlowOperator extends ChannelFlow {
    @Override // app.flow2.ChannelFlow
    public final ChannelFlow withContext(CoroutineContext context, int capacity, BufferPolicy bufferPolicy) {
        return new ChannelFlowOperator(this.flow, context, capacity, bufferPolicy);
    }

    @Override // app.flow2.ChannelFlow
    public final Flow getFlow() {
        return this.flow;
    }

    public ChannelFlowOperator(Flow flow, CoroutineContext context, int capacity, BufferPolicy bufferPolicy) {
        super(flow, context, capacity, bufferPolicy);
    }

    @Override // app.flow2.ChannelFlow
    public final Object flowCollect(FlowCollector flowCollector, Continuation continuation) {
        // The COROUTINE_SUSPENDED marker is passed back so the caller suspends. Any completed
        // result becomes Unit.
        Object collected = this.flow.collect(flowCollector, continuation);
        return collected == CoroutineSingletons.COROUTINE_SUSPENDED ? collected : Unit.INSTANCE;
    }
}
