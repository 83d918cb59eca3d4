/*
 * Flow that can build a copy of itself for a given coroutine context, capacity and buffer policy.
 */
package app.flow2;

import app.flow.buffer.BufferPolicy;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.flow.Flow;

public interface FlowOperatorFactory extends Flow {
    Flow createFlow(CoroutineContext coroutineContext, int capacity, BufferPolicy bufferPolicy);
}
