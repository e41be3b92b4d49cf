/*
 * Checks once whether the device reports itself as the kind the AI quick action needs, stores that
 * flag through the app's preferences manager and stops.
 */
package com.motorola.motobuds.moto.ai

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import com.motorola.motobuds.MotoBudsApplication
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.SolreMexSupportChecker

/**
 * Started at every start of the landing page: checks whether the phone has an app for the AI quick
 * action, keeps the answer in the preferences and stops.
 */
class SolreMexCheckService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val supported = SolreMexSupportChecker.getQuantumDeviceInfo(this).isQuantumDevice
        Log.d(AppLog.getTag(), "AI quick action supported: $supported")
        (application as MotoBudsApplication).mMotoBudsPreferencesManager.setSolreMexSupportedOnDevice(supported)
        // stopSelf(startId) stops the service only if no newer start request has arrived, so
        // overlapping starts each finish their own check.
        stopSelf(startId)
        return START_NOT_STICKY
    }
}
