/*
 * Runs a suspending block under a time limit. withTimeoutOrNull wraps the caller's continuation in
 * a TimeoutCoroutine. runTimeout then schedules the timeout, ties its handle to the coroutine's
 * completion, and starts the block without interception. A timeout raised for this same coroutine
 * becomes null, and every other exception propagates.
 */
package app.coroutines.timeout

import app.shared.DispatcherProvider
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref

object TimeoutUtils {

    // Returns the block's result, or COROUTINE_SUSPENDED while it is still running.
    @JvmStatic
    fun <T> runTimeout(
        coroutine: TimeoutCoroutine<T>,
        block: suspend CoroutineScope.() -> T
    ): Any? {
        // The timeout handle comes from the Delay in the caller's context, completion.context,
        // while coroutine.context is passed along to invokeOnTimeout.
        val job = DelayUtils.getDelay(coroutine.completion.context)
            .invokeOnTimeout(coroutine.timeMillis, coroutine, coroutine.context)
        // The handle is registered before the block starts, so it is attached even if the block
        // finishes at once.
        DispatcherProvider.attachCompletion(
            coroutine, DisposeOnCompletion(0, job)
        )

        var o: Any?
        try {
            // Runs the block on the current thread, with coroutine as both receiver and
            // completion. It returns either COROUTINE_SUSPENDED or the block's direct result.
            o = block.startCoroutineUninterceptedOrReturn(coroutine, coroutine)
        } catch (throwable: Throwable) {
            // A synchronous throw is wrapped so it follows the same completion path as a normal
            // value.
            o = CompletedExceptionally(throwable, false)
        }
        var result: Any? = COROUTINE_SUSPENDED
        if (o !== COROUTINE_SUSPENDED) {
            val i = coroutine.makeCompletingOnce(o)
            if (i != CompletionStates.WAITING) {
                o = if (i is CompletedExceptionally) {
                    val a1 = i.cause
                    // Only a timeout raised for this same coroutine is absorbed: the block's own
                    // value is returned, or its exception rethrown. Any other cause is thrown.
                    if (a1 is TimeoutCancellationException && a1.coroutine === coroutine) {
                        if (o is CompletedExceptionally) {
                            throw o.cause
                        }
                        o
                    } else {
                        throw a1
                    }
                } else {
                    // On success the stored completion state is unboxed into the plain value.
                    CompletionStates.unbox(i)
                }
                result = o
            }
        }
        return result
    }

    @JvmStatic
    suspend fun <T> withTimeoutOrNull(timeMillis: Long, block: suspend CoroutineScope.() -> T): T? {
        // A limit of zero or less returns null without running the block.
        if (timeMillis <= 0L) {
            return null
        }
        // The coroutine is kept outside the lambda so the catch block can compare identities.
        val timeout = Ref.ObjectRef<TimeoutCoroutine<T?>?>()
        try {
            return suspendCoroutineUninterceptedOrReturn<T?> { uCont ->
                val coroutine = TimeoutCoroutine(timeMillis, uCont)
                timeout.element = coroutine
                runTimeout(coroutine, block)
            }
        } catch (timeoutCancellationException: TimeoutCancellationException) {
            // A timeout that belongs to a different coroutine, such as an enclosing one, is
            // rethrown.
            if (timeoutCancellationException.coroutine !== timeout.element) {
                throw timeoutCancellationException
            }
            return null
        }
    }
}
