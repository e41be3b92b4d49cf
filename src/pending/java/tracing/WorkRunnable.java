/*
 * Runs a block and reports how it ended to two places: the live data through k, and the completer
 * through a on success or b with the thrown error. The block runs inside an optional trace section
 * whose begin and end come from the TrackedTask. WorkTaskLauncher creates one for each call and
 * runs it on its executor.
 */
package tracing;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WorkRunnable implements Runnable {

    public final TrackedTask work;
    public final String tag;
    public final Function0 block;
    public final androidx.lifecycle.B_2 liveData;
    public final O0.b_2.a_2 callback;

    public WorkRunnable(
            TrackedTask work,
            String tag,
            Function0 block,
            androidx.lifecycle.B_2 liveData,
            O0.b_2.a_2 callback
    ) {
        this.work = work;
        this.tag = tag;
        this.block = block;
        this.liveData = liveData;
        this.callback = callback;
    }

    public void run() {
        String tag = this.tag;
        Function0 block = this.block;
        androidx.lifecycle.B_2 liveData = this.liveData;
        O0.b_2.a_2 callback = this.callback;
        TrackedTask work = this.work;
        // Read once, so begin and end stay paired even if tracing is switched on or off during the
        // run.
        boolean traced = work.isEnabled();

        try {
            if (traced) {
                work.begin(tag);
            }
            try {
                // Every Throwable is caught, Errors included, and turned into a FailureState.
                // Nothing is rethrown, so the executor sees a normal return.
                block.invoke();
                final OperationState.State.SuccessState success = OperationState.success;
                // Live data is updated before the completer in both branches.
                liveData.k(success);
                callback.a(success);
            } catch (Throwable e) {
                final OperationState.State.FailureState failure = new OperationState.State.FailureState(e);
                liveData.k(failure);
                callback.b(e);
            }

            final Unit unit = Unit.INSTANCE;

        } finally {
            // The finally block closes the trace section even if k, a or b throws.
            if (traced) {
                work.end();
            }

        }
    }
}
