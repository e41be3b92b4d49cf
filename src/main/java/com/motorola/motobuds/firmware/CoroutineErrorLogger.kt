/*
 * Supplies a coroutine exception handler that only logs uncaught coroutine failures under the
 * service's log tag.
 */
package com.motorola.motobuds.firmware

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * The key comes from the caller, and coroutines look up the handler by CoroutineExceptionHandler's
 * key, so it acts as a handler only when given that key.
 */
class CoroutineErrorLogger(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    /**
     * The exception is logged and not rethrown.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e(MotoBudsFirmwareService.logTag, "coroutineException: ${exception.message}", exception)
    }
}
