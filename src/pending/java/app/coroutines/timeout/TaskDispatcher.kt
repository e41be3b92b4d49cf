/*
 * A base class for dispatchers that serve as the context's ContinuationInterceptor. Interception
 * wraps each continuation in a ContinuationHolder tied to this dispatcher, and subclasses supply
 * dispatch to run Runnables. Its polymorphic key lets a context be queried either by
 * ContinuationInterceptor or by a DispatcherKey. releaseContinuation reverses interception: it
 * waits until the holder's state leaves PENDING, then detaches any ResumableContinuation stored
 * there.
 */
package app.coroutines.timeout

import app.core.Preconditions
import app.coroutines.internal.ContinuationHolder
import app.coroutines.internal.ContinuationStates
import app.coroutines.internal.LimitedDispatcher
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.AbstractCoroutineContextKey
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.getPolymorphicElement
import kotlin.coroutines.minusPolymorphicKey

@OptIn(ExperimentalStdlibApi::class)
abstract class TaskDispatcher : AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {
    abstract fun dispatch(context: CoroutineContext, block: Runnable): Unit

    /**
     * A subkey of ContinuationInterceptor, where safeCast decides whether an element found under
     * the base key counts as a TaskDispatcher.
     */
    class DispatcherKey(
        baseKey: CoroutineContext.Key<ContinuationInterceptor>,
        safeCast: (CoroutineContext.Element) -> TaskDispatcher?
    ) : AbstractCoroutineContextKey<ContinuationInterceptor, TaskDispatcher>(baseKey, safeCast)

    open fun dispatchYield(context: CoroutineContext, block: Runnable) {
        dispatch(context, block)
    }

    open fun isDispatchNeeded(context: CoroutineContext): Boolean {
        // Unless a subclass overrides this, only UnconfinedDispatcher reports that no dispatch is
        // needed.
        return this !is UnconfinedDispatcher
    }

    final override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        // A lookup by the base key returns this dispatcher directly. A lookup by a matching subkey
        // such as defaultKey returns it only when that key's safe cast accepts it.
        return getPolymorphicElement(key)
    }

    final override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        // Removes this element when the key is its own key or a subkey that accepts it; otherwise
        // the context is kept as it is.
        return minusPolymorphicKey(key)
    }

    open fun limitedParallelism(parallelism: Int, name: String): TaskDispatcher {
        Preconditions.checkParallelism(parallelism)
        // The new dispatcher wraps this one, so its work still reaches this dispatcher.
        return LimitedDispatcher(this, parallelism, name)
    }

    final override fun releaseContinuation(continuation: Continuation<*>) {
        val f = continuation as ContinuationHolder<*>
        // Spin while the continuation's state is still pending.
        do {
            val b1 = ContinuationHolder.STATE_UPDATER
        } while (b1.get(f) === ContinuationStates.PENDING)
        // The state is read again after the loop. Only a ResumableContinuation found there is
        // detached, and any other value is left untouched.
        val o = ContinuationHolder.STATE_UPDATER.get(f)

        val i: ResumableContinuation? = (o as? ResumableContinuation)
        i?.detach() ?: return
    }

    final override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> {
        // The holder keeps this dispatcher and the original continuation, and releaseContinuation
        // later receives it back.
        return ContinuationHolder(this, continuation)
    }

    override fun toString(): String {
        // Gives the class's simple name, then "@", then an identity string from ScopeHolder.
        return "${javaClass.simpleName}@${ScopeHolder.identityHex(this)}"
    }

    companion object {
        /**
         * Pairs the ContinuationInterceptor key with SafeCastCallback(0) as its safe cast.
         */
        val defaultKey = DispatcherKey(ContinuationInterceptor.Key, SafeCastCallback(0))
    }
}
