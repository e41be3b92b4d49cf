/*
 * Keeps at most one 3-second timeout armed at a time on a single-thread scheduler, which passes
 * each expiry to a second single-thread executor that runs onTimeout. onTimeout resends the
 * initial requests through BudsProxy.initConfigs and re-arms through retryOrFail. markAcked with
 * the awaited opcode sets completed and cancels the pending timeout. completed, retryCount and
 * timeout are guarded by the object's lock, and release shuts both threads down.
 */
package buds.protocol;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.buds.BudsProxy;
import device.protocol.Command;
import util.BudsLog;

/**
 * Waits for the earbuds to answer the first request of a connection (the profile version, opcode
 * operationId). Each time no answer comes in time the requests are sent again, up to three times.
 */
public final class RetryHelper {

    private static final long TIMEOUT_MS = 3000L;

    /**
     * Starting from retryCount 0, the first timeout resends and counts to 1, the second resends
     * and counts to 2, and the third only counts to 3. After that, retryOrFail logs an error and
     * arms nothing.
     */
    private static final int MAX_RETRIES = 3;

    public interface Listener {
    }

    public final Listener listener;

    public ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    public ExecutorService executor = Executors.newSingleThreadExecutor();

    public int retryCount = 0;

    public int operationId = 0;

    public boolean completed = false;

    private ScheduledFuture<?> timeout;

    public RetryHelper(Listener listener) {
        this.listener = listener;
    }

    /**
     * Arms the timeout for the awaited answer, or gives up after the last retry.
     */
    public synchronized void retryOrFail() {
        if (completed) {
            return;
        }
        if (retryCount >= MAX_RETRIES) {
            BudsLog.error("RetryHelper", "no answer to [" + Command.opCodeName(operationId) + "]");
            return;
        }
        // After release this schedule call throws RejectedExecutionException, unless completed is
        // already set or the retries are used up.
        timeout = scheduler.schedule(() -> executor.execute(this::onTimeout), TIMEOUT_MS, TimeUnit.MILLISECONDS);
    }

    private void onTimeout() {
        // Requires the listener to be a BudsProxy.Listener. Any other Listener throws
        // ClassCastException here.
        BudsProxy.Listener l = (BudsProxy.Listener) listener;
        BudsLog.log("BudsProxy", "onTimeout operation [" + Command.opCodeName(operationId) + "]");
        synchronized (this) {
            if (completed) {
                return;
            }
            // The requests are sent again while the count before this timeout is below 2.
            if (retryCount + 1 < MAX_RETRIES) {
                BudsProxy.initConfigs(l.outer);
            }
            retryCount++;
        }
        retryOrFail();
    }

    public synchronized void markAcked(int opCode) {
        // Acks for any other opcode are ignored. completed is never cleared, so after a matching
        // ack every later retryOrFail or onTimeout returns at once.
        if (opCode == operationId) {
            completed = true;
            if (timeout != null) {
                timeout.cancel(false);
            }
        }
    }

    public void release() {
        scheduler.shutdownNow();
        executor.shutdownNow();
    }
}
