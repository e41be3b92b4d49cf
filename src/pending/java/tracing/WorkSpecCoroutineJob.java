/*
 * Launches the body as a coroutine in a scope built from the stored context, using the stored
 * CoroutineStart mode. CompleterBlock wraps the body and the completer together. Before launching,
 * b hands the context's Job to a runnable registered on the completer's future, which ties
 * cancellation of the future to that job.
 */
package tracing;

import common.BudsLog;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import scan.ScanCallbackRunnable;

public final class WorkSpecCoroutineJob implements O0.b_2.c_2 {

    public final CoroutineContext database;
    public final CoroutineStart dispatcher;
    public final Function2 body;

    public WorkSpecCoroutineJob(
            CoroutineContext database,
            CoroutineStart dispatcher,
            Function2 body) {
        this.database = database;
        this.dispatcher = dispatcher;
        this.body = body;
    }

    /** Launches the body in a scope built from the context, cancelling the context's job when the future is cancelled. */
    @Override
    public Object b(O0.b_2.a_2 completer) {
        // This is null if the context holds no Job.
        final Job o = this.database.get(Job.Key);

        final O0.a_2 cancellationFuture = completer.c;
        if (cancellationFuture != null) {
            cancellationFuture.a(new ScanCallbackRunnable(4, o), DirectExecutor.INSTANCE);
        }

        // kotlinx's CoroutineScope adds a new Job when the context has none.
        final CoroutineScope s = CoroutineScopeKt.CoroutineScope(this.database);

        // Returns whatever BudsLog.launch returns, with the body and completer wrapped in
        // CompleterBlock.
        return BudsLog.launch(s, null, this.dispatcher, new CompleterBlock(this.body, completer, null), 1);
    }
}
