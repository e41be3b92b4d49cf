/*
 * Receives A2DP and headset connection-state broadcasts and maps each action to its profile
 * constant. It forwards the address, profile and new state to the connectivity manager, but only
 * for devices the Bluetooth utilities recognise as the earbuds. Its dependencies are filled in by
 * the Hilt component on the first broadcast rather than through a constructor, so the lateinit
 * fields are set before any of them is read.
 */
package com.motorola.motobuds.receivers

import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import app.di.BtStateReceiverInjector
import app.di.BudsConnectivityManager
import audio.dolby2.DolbyTuningManager
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.BluetoothUtils
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager

/**
 * Hears the earbuds' audio profiles (A2DP, headset) connect and disconnect and hands each change
 * to the connectivity manager, which tells the listeners and ends the buds link once both
 * profiles are down.
 */
class BTStateReceiver : BroadcastReceiver() {

    lateinit var bluetoothUtils: BluetoothUtils
    lateinit var dolbyTuningController: DolbyTuningManager
    lateinit var motoBudsConnectivityManager: BudsConnectivityManager

    /**
     * Guards the injection so the lateinit fields are set once per receiver instance.
     */
    private var injected = false

    override fun onReceive(context: Context, intent: Intent) {
        if (!injected) {
            injected = true
            (BroadcastReceiverComponentManager.generatedComponent(context) as BtStateReceiverInjector)
                .injectBtStateReceiver(this)
        }
        // Any other action returns here, before the device or state is read.
        val profile = when (intent.action) {
            BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED -> BluetoothProfile.A2DP
            BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED -> BluetoothProfile.HEADSET
            else -> return
        }
        // A broadcast without a device extra is dropped.
        @Suppress("DEPRECATION")
        val device: BluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE) ?: return
        // A missing state extra counts as disconnected.
        val state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED)
        Log.d(AppLog.LogTag.tag(), "onReceive: profile $profile state $state ${device.address}")
        if (bluetoothUtils.isBudsDevice(device)) {
            motoBudsConnectivityManager.updateProfileState(context, device.address, profile, state)
        }
    }
}
