/*
 * Coroutine body that hands the captured repository and directory to HealthViewModel.writeExport,
 * together with a fixed base name, the current date as text and the tsv extension. It has no
 * suspension point and returns whatever writeExport returns.
 */
package app.sync;

import java.time.LocalDate;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Exports the history under a name stamped with today's date and the tsv extension.
 */
public final class ExportHistoryAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public final HealthViewModel repository;

    public final String exportDir;

    public ExportHistoryAction(HealthViewModel repository, String exportDir, Continuation completion) {
        super(2, completion);
        this.repository = repository;
        this.exportDir = exportDir;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ExportHistoryAction(repository, exportDir, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Casts scope to CoroutineScope, so any other type throws ClassCastException, then runs
        // the body with Unit.
        return ((ExportHistoryAction) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, before any export.
        ResultKt.throwOnFailure(result);
        // LocalDate.now() uses the system default zone, and its toString gives ISO year-month-day
        // text.
        return HealthViewModel.writeExport(repository, "jalbetec-history", LocalDate.now().toString(), "tsv", exportDir);
    }
}
