/*
 * Suspends a coroutine for a number of milliseconds by asking the context's Delay, or DefaultDelay
 * when there is none, to resume it. Zero or negative times return at once.
 */
package app.coroutines.timeout

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

object DelayUtils {

    @JvmStatic
    suspend fun delay(timeMillis: Long) {
        if (timeMillis <= 0) {
            return
        }

        return suspendCancellableCoroutine { cont ->
            if (timeMillis < Long.MAX_VALUE) {
                getDelay(cont.context).scheduleResume(timeMillis, cont)

                // Don't do anything here: the delay has been scheduled.
            }
        }
    }

    @JvmStatic
    fun getDelay(context: CoroutineContext): Delay {
        (context[ContinuationInterceptor] as? Delay)?.let { done -> return done }
        return DefaultDelay
    }

    @JvmStatic
    suspend fun suspendForever(): Nothing {
        // The block never resumes the continuation, so this call does not return normally.
        suspendCancellableCoroutine<Nothing> {

        }
    }
}
