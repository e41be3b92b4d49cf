package com.motorola.motobuds.ui.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a function to an [Observer]; two wrappers are equal when they wrap the same function.
 */
class ObserverFunctionWrapper<T>(val callback: (T) -> Unit) :
    Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        callback.invoke(value)
    }

    override val functionDelegate: Function<*>
        get() = callback

    /**
     * Equality looks only at the wrapped function, so a new wrapper around the same callback
     * matches one already registered and can be used to remove it.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && (callback == other.functionDelegate)

    /**
     * The hash comes from the callback alone, in step with equals.
     */
    override fun hashCode(): Int = callback.hashCode()
}
