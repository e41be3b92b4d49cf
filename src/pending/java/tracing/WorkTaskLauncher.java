/*
 * Adapts an executor to the O0.b_2.c_2 contract for a traced block. The constructor stores the
 * tracer as a TrackedTask, together with the tag, block and live data. Each call to b wraps these
 * and the completer in a new WorkRunnable, queues it and returns at once. The outcome then reaches
 * the live data and the completer from the executor's thread.
 */
package tracing;

import common.BudsLog;

import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import tasks.TaskExecutor;

public final class WorkTaskLauncher implements O0.b_2.c_2 {

    public final Executor executor;
    public final TrackedTask begin;
    public final String tag;
    public final Function0 block;
    public final androidx.lifecycle.B_2 liveData;

    public WorkTaskLauncher(
            TaskExecutor executor,
            BudsLog tracer,
            String tag,
            Function0 block,
            androidx.lifecycle.B_2 liveData
    ) {
        this.executor = executor;
        // Kept as a TrackedTask, which WorkRunnable uses for begin and end.
        this.begin = tracer;
        this.tag = tag;
        this.block = block;
        this.liveData = liveData;
    }

    /** Runs the block on the executor, tracing it and reporting its state. */
    @Override
    public Object b(O0.b_2.a_2 completer) {
        // The completer becomes the runnable's callback, which is told of success or failure.
        final WorkRunnable task = new WorkRunnable(this.begin, this.tag, this.block, this.liveData, completer);
        this.executor.execute(task);
        return Unit.INSTANCE;
    }
}
