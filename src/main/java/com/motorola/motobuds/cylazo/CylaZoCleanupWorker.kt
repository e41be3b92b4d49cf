/*
 * Stops any active audio sharing through CylaZoClient as a one-shot worker. If the service is
 * already connected, sharing is stopped directly and the binding is left as it is. Otherwise the
 * worker registers a callback, binds, and treats the first `onVolumeChanged` call as the
 * connection signal, stopping sharing if it is active and then unbinding. A 3-second timeout
 * unbinds and returns retry, and cancellation also unbinds. Every path resumes through
 * `resumeIfActive`, so only the first outcome counts.
 */
package com.motorola.motobuds.cylazo

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.motorola.bluetooth.services.compat.BroadcastMetadataCompat
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class CylaZoCleanupWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    /**
     * `doWork` stays suspended until one of the paths below resumes `cont`.
     */
    override suspend fun doWork(): Result = suspendCancellableCoroutine { cont ->

        val client = CylaZoClient.getInstance(applicationContext)

        // ---------- Case 1: already connected ----------
        if (client.getService() != null) {
            Log.d(TAG, "Service already connected")

            try {
                if (client.isAudioSharingActive()) {
                    Log.w(TAG, "Stopping CylaZo (already connected)")
                    client.stopAudioSharing(TAG, shouldWaitFocus = false)
                }
                // This path leaves the listener and the existing binding untouched.
                resumeIfActive(cont, Result.success())
            } catch (e: Exception) {
                resumeIfActive(cont, Result.failure())
            }

            return@suspendCancellableCoroutine
        }

        // ---------- Case 2: need to bind ----------
        Log.d(TAG, "Service not connected, binding")

        val callback = object : CylaZoClient.CylaZoCallback {

            // The empty overrides ignore these events. Only `onVolumeChanged` completes the work.
            override fun isAudioSharingActive() {}

            override fun onAudioSharingStopped() {}

            override fun onBroadcastUpdated(
                broadcastId: Int,
                metadata: BroadcastMetadataCompat?
            ) {}

            override fun onError(errorCode: Int) {}

            override fun onVolumeChanged(isActive: Boolean) {

                Log.d(TAG, "Service connected via callback, CylaZo=$isActive")

                // Run async cleanup safely
                kotlinx.coroutines.CoroutineScope(cont.context).launch {
                    try {
                        if (isActive) {
                            Log.w(TAG, "Stopping CylaZo after bind")
                            client.stopAudioSharing(TAG, shouldWaitFocus = false)

                            // Waits 400 ms after the stop before reporting success and unbinding.
                            delay(400)
                        }

                        resumeIfActive(cont, Result.success())

                    } catch (e: Exception) {
                        resumeIfActive(cont, Result.failure())
                    } finally {
                        // Always cleanup listener + bind
                        client.addListener(null)
                        // The finally block clears the listener and unbinds even when the timeout
                        // has already resumed, which makes `resumeIfActive` a no-op.
                        client.unbindService()
                    }
                }
            }
        }

        // attach listener BEFORE bind
        client.addListener(callback)
        client.bindService()

        // ---------- Timeout safety ----------
        kotlinx.coroutines.CoroutineScope(cont.context).launch {
            // If no callback has resumed within 3000 ms, this branch unbinds and asks for a retry.
            // For example, a callback at 1 s resumes success, and at 3 s `isActive` is false, so
            // nothing happens here.
            delay(3000L)

            if (cont.isActive) {
                Log.w(TAG, "Bind timeout, giving up")
                client.addListener(null)
                client.unbindService()
                resumeIfActive(cont, Result.retry())
            }
        }

        // ---------- Cancellation ----------
        cont.invokeOnCancellation {
            Log.w(TAG, "Worker cancelled")
            client.addListener(null)
            client.unbindService()
        }
    }

    private fun resumeIfActive(
        cont: CancellableContinuation<Result>,
        result: Result
    ) {
        // The `isActive` guard turns a second resume into a no-op. The empty lambda does nothing
        // when the result is dropped because of cancellation.
        if (cont.isActive) cont.resume(result) { }
    }

    companion object {
        private const val TAG = "CylaZoCleanupWorker"
    }
}
