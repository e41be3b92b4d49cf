/*
 * Implements OperationState; the constructor takes live data and a future.
 */
package tracing;

public final class WorkStateLiveData implements OperationState {

    public WorkStateLiveData(
            androidx.lifecycle.B_2 liveData,
            O0.b_2.d_2 future
    ){}
}
