/*
 * Holds the suspended state of a ResultUtils.toImageSource call: the fetcher and source in use,
 * the latest result and a state int. When the call resumes, invokeSuspend records the result and
 * calls toImageSource again, passing itself.
 */
package network;

import continuation.ContinuationImpl;
import continuation.DebugMetadata;
import coroutines.Continuation;
import storage.FetchRequest;

@DebugMetadata(c = "coil3.network.NetworkFetcher", f = "NetworkFetcher.kt", l = 244, m = "toImageSource")
public final class ToImageSourceContinuation extends ContinuationImpl {
    public ResultUtils fetcher;
    public FetchRequest source;
    public Object result;
    public int resultState;
    public final ResultUtils this$0;

    public ToImageSourceContinuation(ResultUtils resultUtils, Continuation<? super ToImageSourceContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = resultUtils;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit and keeps the lower bits; e.g. 1 becomes -2147483647.
        this.resultState |= Integer.MIN_VALUE;
        return ResultUtils.toImageSource(this.this$0, null, this);
    }
}
