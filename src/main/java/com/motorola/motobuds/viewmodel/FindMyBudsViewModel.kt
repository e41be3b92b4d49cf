package com.motorola.motobuds.viewmodel

import android.bluetooth.BluetoothDevice
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.motorola.motobuds.common.AppLog
import command.FindMyDeviceCommand
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import di.TwsBudsManagerClient
import metrics.BudsMetricType
import metrics.BudsStats
import command.ConfigItem

/**
 * FindMyBudsViewModel.kt
 *
 * This ViewModel is responsible for managing the logic and state of the
 * "Find My Buds" feature. It is used to toggle the ringing alert state for the
 * left and right earbuds. It also communicates with the TwsBudsManager
 * client to send the appropriate commands to the physical device.
 *
 * Dependencies:
 * - [TwsBudsManagerClient]: Client for sending commands to the buds.
 * - [BudsStats]: Utility for recording metrics.
 */
class FindMyBudsViewModel : ViewModel() {
    /**
     * Client used to send commands (like starting/stopping ringing) to the buds.
     */
    lateinit var mTwsBudsManager: TwsBudsManagerClient

    /**
     * Utility for recording buds-related metrics (e.g., the ring count).
     */
    lateinit var mBudsStats: BudsStats

    /**
     * When null, the toggled state is still updated and logged but no command is sent and no
     * metric is counted.
     */
    var device: BluetoothDevice? = null

    /**
     * LiveData to track the current ringing state of the left bud.
     * `true` means the left bud is currently ringing.
     */
    val leftFindState = MutableLiveData(false)

    /**
     * LiveData to track the current ringing state of the right bud.
     * `true` means the right bud is currently ringing.
     */
    val rightFindState = MutableLiveData(false)

    /**
     * Toggles the ringing state for the specified (left or right) bud.
     *
     * This function performs two main actions:
     * 1. Updates the internal [leftFindState] or [rightFindState] LiveData.
     * 2. Constructs a [FindMyDeviceCommand] and sends it via [mTwsBudsManager]
     * to instruct the physical earbuds to start or stop ringing.
     *
     * @param side The earbud side to toggle:
     * 1 for the left bud,
     * 2 for the right bud.
     */
    fun findMyDevice(side: Int) {
        val findMyBudsResult = ConfigItem()
        // Feature id 7 is fixed for this command; the meaning is not shown here.
        findMyBudsResult.type = 7
        // Any side other than 1 or 2 toggles nothing but still resends the current state of both
        // buds.
        when (side) {
            1 -> leftFindState.value =
                !leftFindState.value!!
            2 -> rightFindState.value =
                !rightFindState.value!!
        }
        val findMyDeviceCommand = FindMyDeviceCommand(findMyBudsResult)
        val leftFindMy = if (leftFindState.value == true) 1 else 0
        val rightFindMy = if (rightFindState.value == true) 1 else 0
        Log.d(
            AppLog.LogTag.tag(),
            "leftFindState: $leftFindMy rightFindState: $rightFindMy"
        )

        // Index 0 is left and 1 is right; both the indexed state and the named fields are set so
        // either view of the command agrees.
        findMyDeviceCommand.setValue(0, leftFindMy)
        findMyDeviceCommand.left = leftFindMy
        findMyDeviceCommand.setValue(1, rightFindMy)
        findMyDeviceCommand.right = rightFindMy
        device?.address?.let { macAddress ->
            mTwsBudsManager.registerListener(
                macAddress,
                findMyDeviceCommand
            )

            // The ring metric counts only when at least one bud is set ringing; stopping both does
            // not count.
            if (leftFindMy == 1 || rightFindMy == 1) {
                // Counting runs on IO so the database write does not block the main thread.
                viewModelScope.launch(Dispatchers.IO) {
                    mBudsStats.incrementBudsMetricCount(macAddress, BudsMetricType.RING)
                }
            }
        }
    }
}
