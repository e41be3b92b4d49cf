/*
 * Connection callback for the detailed info screen, invoked with true or false. Either way, it
 * refreshes the widget when BudsRegistry lacks the device. On true, it may bind to the desktop
 * service for LE audio, then requests the audio profile proxies and initializes the view model.
 */
package com.motorola.motobuds.ui.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.bluetooth.BluetoothManager
import android.util.Log
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.BudsRegistry
import com.motorola.motobuds.widget.WidgetUpdater
import lea.MotoDesktopConnector
import app.ui.listeners.BudsDetailedInfoBooleanLambda

class BudsDetailedInfoConnectionCallback(private val activity: BudsDetailedInfoActivity) : (Boolean) -> Unit {
    override fun  invoke(p1: Boolean) {
        with(activity) {
            if (!BudsRegistry.hasDevice(this, deviceAddress)) {
                WidgetUpdater.updateWidget(applicationContext, viewModel.getDeviceDetails())
            }

            if (p1) {
                // Binding is tried only for an LE audio device, and only when the is_lea_available
                // resource is true.
                if(viewModel.getDeviceRepository().isLeAudioDevice(deviceAddress) && resources.getBoolean(R.bool.is_lea_available)) {
                    try {
                        motoDesktopConnector.run {
                            val intent = Intent().also {
                                it.component = ComponentName.unflattenFromString(
                                    "com.motorola.mobiledesktop.core/com.motorola.mobiledesktop.core.MotoDesktopService"
                                )
                            }
                            // Skipped while the connector reports itself bound, so repeated true
                            // callbacks do not bind again; the listener below is still replaced
                            // each time.
                            if(!MotoDesktopConnector.isBound){
                                activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
                            }
                        }
                        motoDesktopConnector.listener = { BudsDetailedInfoBooleanLambda(this)(it) }
                    } catch (e: java.lang.Exception) {
                        Log.d(
                            AppLog.LogTag.tag(),
                            "$e\nCannot bind to MotoDesktopCore Service due to having different AIDL signature turning off LEA config"
                        )
                    }
                }

                // Each true callback connects the pair's audio profiles again, then the link to
                // the earbuds.
                val device = getSystemService(BluetoothManager::class.java)!!.adapter.getRemoteDevice(deviceAddress)
                budsManager().connectProfileProxies(device, true)
                // Initialization follows the proxy request on every true callback.
                viewModel.initialize(this)
            }
        }
    }
}
