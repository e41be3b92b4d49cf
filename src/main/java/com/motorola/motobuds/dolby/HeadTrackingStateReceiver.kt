/*
 * Receives broadcasts about head tracking and pushes the head-tracking and spatial-audio settings
 * to the buds on the current A2DP output. A head-tracking update stores the enabled value in
 * companion state and marks it pending. It then takes the first A2DP output device, connects
 * profile proxies for it, records its address and tries to apply the setting. An "on ready"
 * broadcast retries with the recorded address. applyHeadTrackingState sends settings only while
 * the buds report connected and a change is pending, and clears the pending flag once it has sent
 * them.
 */
package com.motorola.motobuds.dolby

import app.di.BudsConnectivityManager
import di.TwsBudsManagerClient as BudsEntityManager
import dolby.DolbyBaseReceiver
import app.dolby.DolbyUtil
import audio.dolby.DolbyHelper
import com.motorola.motobuds.common.BluetoothUtils
import com.motorola.motobuds.common.LogTag
import com.motorola.motobuds.common.PermissionUtils
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.util.Log
import javax.inject.Inject

class HeadTrackingStateReceiver : DolbyBaseReceiver() {


    @Inject
    lateinit var mTwsBudsManager: BudsEntityManager

    @Inject
    lateinit var mBluetoothUtils: BluetoothUtils

    @Inject
    lateinit var mDolbyUtil: DolbyUtil

    @Inject
    lateinit var mMotoBudsConnectivityManager : BudsConnectivityManager


    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        val action = intent?.action
        Log.d(LogTag.getTag(), "onReceive: " + action)
        // Nothing is handled without both a context and an action, but the super call and the log
        // line have already run by this point.
        if (context == null || action == null) return

        val permissionUtils = PermissionUtils(context)
        // Bluetooth permission is required, plus at least one of the two Dolby permissions. If any
        // of this is missing, the stored flags are left unchanged.
        val hasPermissions = permissionUtils.hasPermission(PermissionUtils.BLUETOOTH) &&
                (permissionUtils.hasPermission(PermissionUtils.DOLBY) || permissionUtils.hasPermission(
                    PermissionUtils.DOLBY_TUNING
                ))

        if (!hasPermissions) {
            Log.e(LogTag.getTag(), "onReceive: Bluetooth or Dolby Permissions missing, return")
            return
        }

        when (action) {
            "com.dolby.daxservice.ACTION_HEADTRACKING_UPDATED" -> {
                // These values are kept in the companion object, so the on-ready branch in a later
                // receiver instance can read them.
                headTrackingEnabled = intent!!.getBooleanExtra("ht_enabled", false)
                headTrackingPending = true
                Log.d(
                    LogTag.getTag(),
                    "recieved enabled " + headTrackingEnabled + " toChange " + headTrackingPending
                )
                val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

                var address: String? = null
                val devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
                // Only the first A2DP output is used. If there is none, the method returns with
                // the pending flag still set and lastDeviceAddress unchanged.
                for (deviceInfo in devices) {
                    // Check for Bluetooth A2DP.
                    if (deviceInfo.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                    ) {
                        Log.d(LogTag.getTag(),
                            "${deviceInfo.productName} ${deviceInfo.address}current A2DP"
                        )
                        address = deviceInfo.address
                        break
                    }
                }

                if (address == null) return
                val device = mBluetoothUtils.getBluetoothDevice(address)

                mMotoBudsConnectivityManager.connectProfileProxies(device, true)
                lastDeviceAddress = device.address

                // If the buds are not yet reported connected, nothing is sent and the change stays
                // pending for the on-ready branch to retry.
                lastDeviceAddress?.let {
                    applyHeadTrackingState(context, it)
                }
            }

            "motorola.appwidget.action.APPWIDGET_UPDATE_ON_READY" -> {
                Log.d(LogTag.getTag(), "OnReady Head tracking filter " + headTrackingEnabled)
                // This does nothing until an update broadcast has recorded an address.
                // applyHeadTrackingState also skips sending when no change is pending.
                lastDeviceAddress?.let {
                    applyHeadTrackingState(context, it)
                }
            }
        }
    }

    // Persistent flags to survive receiver recreation
    companion object {
        /**
         * These are shared by every receiver instance in the process, but they are lost when the
         * process ends.
         */
        var headTrackingEnabled = false
        var headTrackingPending = false
        var lastDeviceAddress: String? = null
    }

    /**
     * Reloads the supported Dolby profiles and treats the default profile as spatial audio being
     * on. With spatial audio off, head tracking is forced off too. For example, enabled=true with
     * a non-default profile results in applyDolbySettings(address, false, false).
     */
    fun applyHeadTrackingState(context: Context, address: String) {
        DolbyHelper.populateSupportedProfiles(context)
        val currentProfile = DolbyHelper.getProfile(context)
        val isspatialAudioOn = DolbyHelper.isDefaultProfile(currentProfile)

        Log.d(LogTag.getTag(), "state is  " + mTwsBudsManager.getConnectionState(address))
        if (mTwsBudsManager.getConnectionState(address) == BluetoothProfile.STATE_CONNECTED && headTrackingPending) {
            if (isspatialAudioOn)
                mDolbyUtil.applyDolbySettings(address, isspatialAudioOn, headTrackingEnabled)
            else
                mDolbyUtil.applyDolbySettings(address, false, false)
            // Reset pending state after applying
            headTrackingPending = false
            Log.d(
                LogTag.getTag(),
                "status updated spatial-audio " + isspatialAudioOn + " head tracking " + headTrackingEnabled + " "
            )
        }
    }

}
