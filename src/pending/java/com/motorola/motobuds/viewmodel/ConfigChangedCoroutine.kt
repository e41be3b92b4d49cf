/*
 * Handles an ANC report from the device. While the app has a pending ANC request, a report that
 * differs from it is dropped. Otherwise the report is posted to LiveData, used to derive the
 * adaptive hearing flag, and written to the stored buds entity. A matching report clears the
 * pending request, so later reports are accepted.
 */
package com.motorola.motobuds.viewmodel

import android.bluetooth.BluetoothDevice
import android.util.Log
import config.AncConfig
import app.bud.features.BudsFeature

class ConfigChangedCoroutine(
    private val command: AncConfig,
    private val model: BudsDetailedInfoViewModel,
    private val device: BluetoothDevice,
    private val deviceId: String
) {
    fun run() {
        val callbackAnc = BudsDetailedInfoViewModel.AncState(command.type, command.value)
        val app = model.ancState
        Log.d(BudsDetailedInfoViewModel.TAG, "device callback=$callbackAnc requested=$app")

        if (app != null) {
            if (callbackAnc != app) {
                Log.d(BudsDetailedInfoViewModel.TAG, "Ignoring transient ANC device state: $callbackAnc")
                return
            }
            model.ancState = null
        }

        model.ancStateLiveData.postValue(callbackAnc)

        // True only when ADAPTIVE_HEARING is on and the report is type 1 with value 3; for
        // example, type 1 with value 2 posts false.
        val adhEnabled = model.budsFeatureManager.isFeatureEnabled(
            model.connectedDevice.id.toString(),
            BudsFeature.ADAPTIVE_HEARING,
            null
        ) && command.type == 1 && command.value == 3

        model.adaptiveHearingLiveData.postValue(adhEnabled)

        val entity = model.getBudsDatabaseManager().getBudsEntity(device.address)
        if (entity != null) {
            entity.ancType = command.value
            val fit = model.getTwsBudsManager().getFitTest(deviceId)
            if (fit != null && fit.type == 1 && fit.value == 1) {
                entity.ancMode = command.type
            }
            model.getBudsDatabaseManager().saveEntity(entity)
        }
    }
}
