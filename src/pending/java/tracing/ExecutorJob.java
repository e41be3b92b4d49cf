/*
 * Adapts an Executor and a callback to the O0.b_2.c_2 contract. b creates one AtomicBoolean for
 * each call. It hands the flag both to a runnable registered on the completer's future c and to
 * the CharacteristicWrite task that runs the callback. Through that shared flag the two can see
 * each other's state.
 */
package tracing;

import ble.CharacteristicWrite;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import scan.ScanCallbackRunnable;

public final class ExecutorJob implements O0.b_2.c_2 {

    public final Executor executor;
    public final Function0 callback;

    public ExecutorJob(Executor executor, Function0 callback) {
        this.executor = executor;
        this.callback = callback;
    }

    /** Registers a cancellation listener, then runs the task on the executor. */
    @Override
    public Object b(O0.b_2.a_2 completer) {
        final AtomicBoolean interrupted = new AtomicBoolean(false);

        final O0.a_2 cancellationFuture = completer.c;
        // When completer.c is null, no listener is registered and only the task holds the flag.
        if (cancellationFuture != null) {
            cancellationFuture.a(new ScanCallbackRunnable(5, interrupted), DirectExecutor.INSTANCE);
        }

        final CharacteristicWrite task = new CharacteristicWrite(3, interrupted, completer, this.callback);

        this.executor.execute(task);

        // Returns as soon as the task is queued; b does not wait for it to run.
        return Unit.INSTANCE;
    }
}
