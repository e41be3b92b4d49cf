/*
 * Pushes an ANC type and value to the buds and stores them in the view model's ANC LiveData only
 * when the call returns status 0 and no newer request was started meanwhile; state must be set
 * before run().
 */
package com.motorola.motobuds.viewmodel

import android.util.Log
import logging.DebugLog

class AncModeUpdateCoroutine(private val model: BudsDetailedInfoViewModel) {

    var state: Pair<Number, Number>? = null

    fun run() {
        val (ancTypeNumber, ancValueNumber) = state!!
        val ancType = ancTypeNumber.toInt()
        val ancValue = ancValueNumber.toInt()

        // The counter lives on the model, so a run that starts while this one waits bumps it again
        // and requestId no longer matches latest.
        val requestId = ++model.ancRequestCounter

        val status = model.getTwsBudsManager().getStatusValue(
            ancType, ancValue, model.getBluetoothDevice().address
        )
        val latest = model.ancRequestCounter

        // A newer request was issued meanwhile; this response is outdated
        if (requestId != latest) {
            DebugLog.logStaleAncResponse("Ignoring stale ANC response: req=", requestId, ", latest=", latest, BudsDetailedInfoViewModel.TAG)
            return
        }

        if (status == null || status != 0) {
            Log.d(BudsDetailedInfoViewModel.TAG, "updateAncModeInfo: STATUS $status")
            return
        }

        val ancLiveData = model.ancStateLiveData
        val currentState = ancLiveData.value
        val current = ancLiveData.value
        if (currentState == null || currentState.type != ancValue || current == null || current.mode != ancType) {
            ancLiveData.value = BudsDetailedInfoViewModel.AncState(ancType, ancValue)
        }
    }
}
