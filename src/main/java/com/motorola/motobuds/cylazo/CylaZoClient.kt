/*
 * Holds one application-wide connection to the audio sharing service and wraps its binder calls,
 * so that remote failures are logged and turned into defaults instead of propagating. bindService
 * must run first: until onServiceConnected sets service, every call finds it null and either does
 * nothing or returns false. On connect, the client registers its callback binder, caches the
 * metadata and reports the sharing state. unbindService unregisters the callback and clears the
 * connection state.
 */
package com.motorola.motobuds.cylazo

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.RemoteException
import android.util.Log
import app.cylazo.BinderDeathRecipient
import app.cylazo.CylaZoBudBeacon
import app.cylazo.CylaZoUtil
import com.motorola.bluetooth.services.IMotoBluetoothService
import com.motorola.bluetooth.services.compat.BroadcastMetadataCompat
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Audio sharing (an LE Audio broadcast of what the phone plays) through the system Bluetooth
 * service com.bluetooth.aptxmode / com.motorola.bluetooth.services.MotoBluetoothService: binds it,
 * starts and stops the broadcast there, lets other earbuds found by their beacon join, and hands
 * the service's callbacks to one listener on the main thread.
 */
class CylaZoClient private constructor(val context: Context) {

    interface CylaZoCallback {
        /** The service connection was lost: sharing is no longer known to run. */
        fun isAudioSharingActive()

        fun onAudioSharingStopped()

        fun onBroadcastUpdated(broadcastId: Int, metadata: BroadcastMetadataCompat?)

        /** The broadcast started under this id. */
        fun onError(broadcastId: Int)

        /** The service connected; whether a broadcast runs there. */
        fun onVolumeChanged(isActive: Boolean)
    }

    @JvmField
    var service: IMotoBluetoothService? = null
    /**
     * Becomes true only after the callback is registered, and bindService does nothing while it is
     * true.
     */
    val connected = AtomicBoolean(false)
    val handler = Handler(Looper.getMainLooper())
    var listener: CylaZoCallback? = null

    /** The other earbuds that were asked to join, while they are in range. */
    @JvmField
    var beacon: CylaZoBudBeacon? = null
    var broadcastName: String? = null
    val codeLength = 8
    val codeAlphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"

    /** The running broadcast's metadata as the service last reported it. */
    @JvmField
    var broadcastMetadata: BroadcastMetadataCompat? = null

    /**
     * The same instance is passed to both registerAudioSharingCallback and
     * unregisterAudioSharingCallback.
     */
    private val callbackBinder = AudioSharingCallbackStub(this)
    /**
     * True from a successful bindService until unbindService. unbindService does nothing while it
     * is false.
     */
    private var bound = false

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder) {
            val remote = IMotoBluetoothService.Stub.asInterface(binder)
            try {
                // linkToDeath throws RemoteException if the binder has already died. That skips
                // the rest of this block and leaves service null and connected false.
                binder.linkToDeath(BinderDeathRecipient(this@CylaZoClient), 0)
                remote.registerAudioSharingCallback(callbackBinder)
                service = remote
                connected.set(true)
                broadcastMetadata = remote.broadcastMetadata
                // onServiceConnected runs on the main thread, so the listener here is called on
                // that thread directly.
                listener?.onVolumeChanged(remote.isAudioSharingActive)
            } catch (e: RemoteException) {
                Log.e(TAG, "onServiceConnected failed", e)
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            connected.set(false)
            service = null
            // Queues the listener call on the main thread, behind the current message.
            handler.post { listener?.isAudioSharingActive() }
        }
    }

    fun getService(): IMotoBluetoothService? = service

    fun getBeacon(): CylaZoBudBeacon? = beacon

    fun setBeacon(beacon: CylaZoBudBeacon?) {
        this.beacon = beacon
    }

    fun getBroadcastMetadata(): BroadcastMetadataCompat? {
        try {
            // Refreshes the cache when connected. With no service, or after a remote failure, it
            // returns the last cached metadata, which may be null.
            service?.let { broadcastMetadata = it.broadcastMetadata }
        } catch (e: RemoteException) {
            Log.e(TAG, "getBroadcastMetadata failed", e)
        }
        return broadcastMetadata
    }

    /**
     * Replaces the single listener rather than adding another, and null removes it.
     */
    fun addListener(callback: CylaZoCallback?) {
        listener = callback
    }

    private fun serviceIntent() = Intent().setComponent(ComponentName(SERVICE_PACKAGE, SERVICE_CLASS))

    fun isServiceInstalled(): Boolean =
        context.packageManager.queryIntentServices(serviceIntent(), 0).isNotEmpty()

    fun bindService() {
        if (connected.get()) return
        // A bind that succeeded but has not connected yet is undone before binding again, so at
        // most one binding is held.
        if (bound) context.unbindService(connection)
        bound = context.bindService(serviceIntent(), connection, Context.BIND_AUTO_CREATE)
        if (!bound) Log.w(TAG, "bindService: $SERVICE_CLASS not available")
    }

    fun unbindService() {
        if (!bound) return
        // Unregisters while the binder is still held. A remote failure is logged and the unbind
        // still goes ahead.
        try {
            service?.unregisterAudioSharingCallback(callbackBinder)
        } catch (e: RemoteException) {
            Log.e(TAG, "unregisterAudioSharingCallback failed", e)
        }
        context.unbindService(connection)
        bound = false
        connected.set(false)
        service = null
    }

    fun isAudioSharingActive(): Boolean = try {
        service?.isAudioSharingActive ?: false
    } catch (e: RemoteException) {
        Log.e(TAG, "isAudioSharingActive failed", e)
        false
    }

    fun isSharing(): Boolean = isAudioSharingActive()

    fun isBroadcastActive(): Boolean = isAudioSharingActive()

    /** Asks the service to let the earbuds of this join beacon into the running broadcast. */
    fun startAudioSharing(beacon: CylaZoBudBeacon) {
        // buildCommandFrame takes the beacon pair's second element, then its first. A null frame
        // ends the call with nothing sent.
        val frame = CylaZoUtil.buildCommandFrame(beacon.originalBeacon.second, beacon.originalBeacon.first) ?: return
        try {
            service?.addBroadcastSink(beacon.deviceDetails.macAddress, frame)
                ?: Log.w(TAG, "startAudioSharing: service not connected")
        } catch (e: RemoteException) {
            Log.e(TAG, "addBroadcastSink failed", e)
        }
    }

    fun stopAudioSharing(tag: String, shouldWaitFocus: Boolean) {
        Log.d(TAG, "stopAudioSharing from $tag")
        // The pending beacon is cleared before the remote call, so it is gone even if stopping
        // fails or no service is connected.
        beacon = null
        try {
            service?.stopAudioSharing(shouldWaitFocus)
        } catch (e: RemoteException) {
            Log.e(TAG, "stopAudioSharing failed", e)
        }
    }

    /** Gives the service the phone's media volume; isBudsConnected: only the phone's own earbuds listen. */
    fun updateMediaVolume(isBudsConnected: Boolean) {
        try {
            service?.setMediaVolume(CylaZoUtil.getMediaVolume(context), isBudsConnected)
        } catch (e: RemoteException) {
            Log.e(TAG, "setMediaVolume failed", e)
        }
    }

    companion object {
        private const val TAG = "CylaZoClient"
        const val SERVICE_PACKAGE = "com.bluetooth.aptxmode"
        const val SERVICE_CLASS = "com.motorola.bluetooth.services.MotoBluetoothService"

        @Volatile
        private var instance: CylaZoClient? = null

        /** One client for the application. */
        @JvmStatic
        fun getInstance(context: Context): CylaZoClient = synchronized(this) {
            // Reuses the instance only when it was built for the same application context. Any
            // other context creates a new client, which replaces the stored one.
            instance?.takeIf { it.context === context.applicationContext }
                ?: CylaZoClient(context.applicationContext).also { instance = it }
        }
    }
}
