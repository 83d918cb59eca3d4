/*
 * Cancellation exception raised to stop a flow early. It keeps the collector that requested the
 * stop.
 */
package app.flow2;

import java.util.concurrent.CancellationException;
import ui.FlowOwner;

public final class AbortFlowException extends CancellationException {
    /**
     * Transient, so Java serialization of the exception leaves the collector out.
     */
    public final transient FlowOwner collector;

    public AbortFlowException(FlowOwner collector) {
        super("Flow was aborted, no more elements needed");
        this.collector = collector;
    }

    @Override // java.lang.Throwable
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
