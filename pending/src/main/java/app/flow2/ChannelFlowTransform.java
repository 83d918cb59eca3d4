/*
 * Channel flow that applies a suspending transform to an upstream flow. Collection runs the
 * transform inside a block handed to Coroutines.coroutineScope.
 */
package app.flow2;

import app.flow.buffer.BufferPolicy;
import app.flow.util.Coroutines;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ChannelFlowTransform extends ChannelFlow {
    /**
     * Holds the transform passed to the constructor. The cast in the constructor throws
     * ClassCastException if the Function3 is not a SuspendLambda.
     */
    public final SuspendLambda channelFlow;

    public ChannelFlowTransform(Function3 transform, Flow flow, CoroutineContext coroutineContext, int capacity, BufferPolicy bufferPolicy) {
        super(flow, coroutineContext, capacity, bufferPolicy);
        this.channelFlow = (SuspendLambda) transform;
    }

    @Override // app.flow2.ChannelFlow
    public final ChannelFlow withContext(CoroutineContext coroutineContext, int capacity, BufferPolicy bufferPolicy) {
        // Casts back to Function3 to rebuild the operator with the same transform and upstream,
        // changing only the context, capacity and buffer policy.
        return new ChannelFlowTransform((Function3) this.channelFlow, this.flow, coroutineContext, capacity, bufferPolicy);
    }

    @Override // app.flow2.ChannelFlow
    public final Object flowCollect(FlowCollector flowCollector, Continuation continuation) {
        // Bundles this operator and the collector into a block; the third argument is passed as
        // null.
        TransformCollectBlock block = new TransformCollectBlock(this, flowCollector, null);
        Object coroutineScope = Coroutines.coroutineScope(block, continuation);
        // The suspension marker is returned unchanged. Any other result maps to Unit.
        return coroutineScope == CoroutineSingletons.COROUTINE_SUSPENDED ? coroutineScope : Unit.INSTANCE;
    }
}
