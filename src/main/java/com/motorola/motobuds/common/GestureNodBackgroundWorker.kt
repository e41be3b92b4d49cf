/*
 * Reconciles the gesture settings for one Bluetooth address between the stored buds entity and the
 * configuration the buds report, then writes the chosen action to both buds. It runs as a
 * WorkManager coroutine worker that reads the address and a connect flag from its input data. With
 * the flag set, it registers a listener with StateListenerHub and syncs only after a connect
 * event. Without it, it syncs at once on the IO dispatcher. doWork stays suspended until one
 * branch resumes it with success or failure.
 */
package com.motorola.motobuds.common

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.RemoteException
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.buds.client.EventListener
import app.buds.dao.BudsDatabaseManager
import di.TwsBudsManagerClient as BudsEntityManager
import bluetooth.listeners.StateListenerHub
import command.ConfigPacket
import command.GestureConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class GestureNodBackgroundWorker (
    appContext: Context, workerParams: WorkerParameters,
    mBluetoothUtils: BluetoothUtils,
    mTwsBudsManagerClient: BudsEntityManager,
    mBudsDatabaseManager: BudsDatabaseManager
) : CoroutineWorker(appContext, workerParams) {
    companion object {
        val LOG_TAG: String = AppLog.LogTag.tag()

        // Gesture indexes: 4 = up and down, 5 = side to side
        private suspend fun GestureNodBackgroundWorker.syncGestureState(address: String) {
            val budsConfig = twsBudsManagerClient.getBudsConfig(address)
            val budsEntity = budsDatabaseManager.getBudsEntity(address)
            Log.d(LOG_TAG, "current budsEntity $budsEntity")
            // A missing entity is not an error: the sync just returns, so doWork still reports
            // success.
            if (budsEntity == null) {
                Log.d(LOG_TAG, "$address not in DB or not setup")
                return
            }
            // A gesture is re-applied only when its toggle is on and the buds report status 0 for
            // that index. A null config makes the comparison false, so nothing is sent. Example:
            // upAndDownToggle true with getStatusA(4) == 0 calls updateLocalToggleSetting(address,
            // 4, budsEntity.upAndDown).
            if (budsEntity.upAndDownToggle
                && budsConfig?.getStatusA(4) == 0) {
                updateLocalToggleSetting(address, 4, budsEntity.upAndDown)
            }
            if (budsEntity.sideToSideToggle
                && budsConfig?.getStatusA(5) == 0) {
                updateLocalToggleSetting(address, 5, budsEntity.sideToSide)
            }
        }
    }

    private val twsBudsManagerClient = mTwsBudsManagerClient
    private val budsDatabaseManager = mBudsDatabaseManager

    /**
     * The worker's result is whatever value one of the branches below passes to resume. Until then
     * the coroutine stays suspended.
     */
    override suspend fun doWork(): Result = suspendCancellableCoroutine { continuation ->
        val deviceAddress = inputData.getString("package com.motorola.motobuds.DEVICE_ADDRESS")
        val needConnect = inputData.getBoolean("package com.motorola.motobuds.NEED_CONNECT", false)

        // With no address, the worker fails at once and registers no listener.
        if (deviceAddress == null) {
            continuation.resume(Result.failure())
            return@suspendCancellableCoroutine
        }

        if (needConnect) {
            val listener = object : EventListener {
                // Holds a reference to the listener itself, so the coroutine launched inside it
                // can unregister it in its finally block.
                val self: EventListener = this

                override fun onDeviceConnected(device: BluetoothDevice?) {
                    // The sync uses the connected device's address, not deviceAddress. A null
                    // device yields an empty address.
                    val address = device?.address.orEmpty()
                    val scope = CoroutineScope(coroutineContext)
                    scope.launch {
                        try {
                            withContext(Dispatchers.IO) {
                                syncGestureState(address)
                            }
                            // The isActive check keeps a cancelled or already resumed continuation
                            // from being resumed again.
                            if (continuation.isActive) continuation.resume(Result.success())
                        } catch (e: Exception) {
                            if (continuation.isActive) continuation.resume(Result.failure())
                        } finally {
                            // The listener is removed after either outcome, so a later connect
                            // event does not run the sync a second time.
                            StateListenerHub.removeListener(deviceAddress, self)
                        }
                    }
                }
                override fun onDeviceData(device: BluetoothDevice?, code: Int, value: Int) {}
                override fun onDeviceReport(device: BluetoothDevice?, packet: ConfigPacket?) {}
            }
            StateListenerHub.addListener(deviceAddress, listener)
            // If the work is cancelled before any connect event arrives, this is the only place
            // that removes the listener.
            continuation.invokeOnCancellation { StateListenerHub.removeListener(deviceAddress, listener) }
        } else {
            val scope = CoroutineScope(coroutineContext)
            scope.launch {
                try {
                    withContext(Dispatchers.IO) {
                        syncGestureState(deviceAddress)
                    }
                    continuation.resume(Result.success())
                } catch (e: Exception) {
                    continuation.resume(Result.failure())
                }
            }
        }
    }

    private fun updateLocalToggleSetting(address:String, gestureIndex: Int, actionIndex: Int) {
        Log.d(LOG_TAG, "updateLocalToggleSettingOnOff gestureIndex $gestureIndex actionIndex $actionIndex")
        val budsEntity = budsDatabaseManager.getBudsEntity(address)

        // A nonzero actionIndex is stored as given. Zero means the current status is read back
        // from the buds config and stored instead. Example: gestureIndex 5, actionIndex 0, status
        // 3 sets sideToSide = 3. The value sent to the buds below is still the actionIndex
        // argument.
        if (actionIndex != 0) {
            if (budsEntity != null) {
                // For any index other than 4 or 5, the entity is unchanged but is still saved and
                // sent.
                when (gestureIndex) {
                    4 -> {
                        budsEntity.upAndDown = actionIndex
                    }
                    5 -> {
                        budsEntity.sideToSide = actionIndex
                    }
                }
            }
        } else {
            val budsConfig = twsBudsManagerClient.getBudsConfig(address)
            val gestureValue = budsConfig?.getStatusA(gestureIndex)
            if (gestureValue != null) {
                if (budsEntity != null) {
                    when (gestureIndex) {
                        4 -> {
                            budsEntity.upAndDown = gestureValue
                        }
                        5 -> {
                            budsEntity.sideToSide = gestureValue
                        }
                    }
                }
            }
        }

        // The entity is saved before anything is sent, so a failed send does not undo the database
        // change.
        budsEntity?.let {
            budsDatabaseManager.saveEntity(it)
        }

        // Send the state to both buds (0 and 1)
        sendGestureToggleState(address, 0, gestureIndex, actionIndex)
        sendGestureToggleState(address, 1, gestureIndex, actionIndex)
    }

    private fun sendGestureToggleState(address: String, side: Int, gestureIndex: Int, actionIndex: Int) {
        Log.d(LOG_TAG, "updateGestureToggleState, Bud: $side Index: $gestureIndex Gesture: $actionIndex")

        // Only RemoteException is caught, and each call wraps a single side. A failure for bud 0
        // is logged and bud 1 is still tried.
        try {
            val config = GestureConfig(side, gestureIndex, actionIndex)
            twsBudsManagerClient.setEventListener(address, config)
        } catch (e: RemoteException) {
            Log.e(LOG_TAG, e.toString(), e)
        }
    }
}
