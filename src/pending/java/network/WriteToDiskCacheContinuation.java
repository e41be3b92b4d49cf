/*
 * Holds the suspended state of a ResultUtils.writeToDiskCache call in four untyped slots and a
 * state int. invokeSuspend stores the resumed result in the fourth slot and calls writeToDiskCache
 * again, passing itself.
 */
package network;

import continuation.ContinuationImpl;
import continuation.DebugMetadata;
import coroutines.Continuation;

@DebugMetadata(c = "coil3.network.NetworkFetcher", f = "NetworkFetcher.kt", l = {138, 153}, m = "writeToDiskCache")
public final class WriteToDiskCacheContinuation extends ContinuationImpl {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public int resultState;
    public final ResultUtils this$0;

    public WriteToDiskCacheContinuation(ResultUtils resultUtils, Continuation<? super WriteToDiskCacheContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = resultUtils;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.fourth = obj;
        // Sets the sign bit and keeps the lower bits; e.g. 2 becomes -2147483646.
        this.resultState |= Integer.MIN_VALUE;
        return ResultUtils.writeToDiskCache(this.this$0, null, null, null, null, this);
    }
}
