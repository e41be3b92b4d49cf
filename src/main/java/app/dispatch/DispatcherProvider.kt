/*
 * Static accessors used when building scopes: get and io both return Dispatchers.IO, and createJob
 * makes a fresh SupervisorJob on each call, so one failing child does not cancel its siblings.
 */
package app.dispatch

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The dispatcher and job the app's own coroutine scopes are built from. */
object DispatcherProvider {
    @JvmStatic
    fun createJob(): CompletableJob = SupervisorJob()

    @JvmStatic
    fun io(): CoroutineDispatcher = Dispatchers.IO

    @JvmStatic
    fun get(): CoroutineDispatcher = io()
}
