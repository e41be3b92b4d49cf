/*
 * Coroutine error handler with three arguments that drops every throwable, result and context it
 * receives; INSTANCE shares one object.
 */
package app.cylazo

import kotlin.coroutines.CoroutineContext

class IgnoringTriConsumer() : Function3<Throwable, androidx.work.d_2.a_2, CoroutineContext, Unit> {
    override fun invoke(t: Throwable, result: androidx.work.d_2.a_2, ctx: CoroutineContext) {
        // NO-OP
    }

    companion object {
        val INSTANCE = IgnoringTriConsumer()
    }
}
