/*
 * Each invoke builds a new job object around the stored PagerState and hands it to launch with an
 * empty context and the default start mode. It then returns Unit at once, without waiting for the
 * job.
 */
package app.sleep.ui;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import androidx.compose.foundation.pager.PagerState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

// Launches the previous-page (kind 0) or next-page job in the captured scope.
public final class CoroutineLauncher implements Function0 {
    public final int kind;
    public final CoroutineScope scope;
    public final PagerState repository;

    /**
     * The constructor takes the PagerState before the scope, the reverse of the field order.
     */
    public CoroutineLauncher(int kind, PagerState repository, CoroutineScope scope) {
        this.kind = kind;
        this.scope = scope;
        this.repository = repository;
    }

    @Override // Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                PreviousPageJob previousPageJob = new PreviousPageJob(this.repository, null);
                // launch returns as soon as the coroutine is started, so two quick invokes start
                // two independent coroutines on the same PagerState.
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, previousPageJob);
                return Unit.INSTANCE;
            default:
                NextPageJob nextPageJob = new NextPageJob(this.repository, null);
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, nextPageJob);
                return Unit.INSTANCE;
        }
    }
}
