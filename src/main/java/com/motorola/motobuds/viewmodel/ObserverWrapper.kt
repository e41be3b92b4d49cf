/*
 * Wraps a lambda as a LiveData Observer. It equals any other Observer that is also a
 * FunctionAdapter whose delegate equals the same lambda, and it hashes like the lambda.
 */
package com.motorola.motobuds.viewmodel

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverWrapper(private val callback: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(t: Any?) = callback(t)

    override fun getFunctionDelegate(): Function<*> = callback

    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) {
            callback == other.getFunctionDelegate()
        } else {
            false
        }

    override fun hashCode(): Int = callback.hashCode()
}
