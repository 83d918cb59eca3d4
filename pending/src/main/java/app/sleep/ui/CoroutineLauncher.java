package app.sleep.ui;

// Launches the previous-page (kind 0) or next-page job in the captured scope.
public final class CoroutineLauncher implements Q2.a_2 {
    public final int kind;
    public final f3.c_2 scope;
    public final B.d_2 repository;

    /**
     * Argument order is kind, repository, scope.
     */
    public CoroutineLauncher(int kind, B.d_2 repository, f3.c_2 scope) {
        this.kind = kind;
        this.scope = scope;
        this.repository = repository;
    }

    @Override // Q2.a_2
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Each call creates a new job object; nothing here cancels or merges earlier
                // launches.
                PreviousPageJob previousPageJob = new PreviousPageJob(this.repository, null);
                Z2.A_2.q(this.scope, null, previousPageJob, 3);
                return D2.p_2.a;
            default:
                // Any kind other than 0 launches the next-page job.
                NextPageJob nextPageJob = new NextPageJob(this.repository, null);
                Z2.A_2.q(this.scope, null, nextPageJob, 3);
                return D2.p_2.a;
        }
    }
}
