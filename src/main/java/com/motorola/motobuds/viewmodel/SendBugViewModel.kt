/*
 * Tracks the sending of earbud logs for a bug report and exposes its state to the UI as LiveData.
 * The log collection manager is lateinit, so it must be set, directly or through bugReportHandler,
 * before addCallbacks, sendButtonClick or releaseCallbacks runs. addCallbacks waits for the
 * manager's service to bind and then registers callback for the chosen device. callback turns each
 * log event into sendState, progress and sendEnabled. releaseCallbacks removes that registration
 * for the current device.
 */
package com.motorola.motobuds.viewmodel

import logcollect.LogCollectManager
import logcollect.LogStateCallback
import logcollect.SendState
import logcollect.ServiceBindCallback
import android.bluetooth.BluetoothDevice
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.motorola.motobuds.common.AppLog as CommonConfig
import task.ServiceBindTask
import android.content.Context
import androidx.lifecycle.viewModelScope
import app.buds.dao.BudsDatabaseManager
import app.viewmodel.jobs.SaveVersionInfoJob
import di.TwsBudsManagerClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SendBugViewModel() : ViewModel() {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var mLogCollectManager: LogCollectManager
    var bluetoothDevice: BluetoothDevice? = null
    val sendState = MutableLiveData<SendState>(SendState.IDLE)
    val progress = MutableLiveData<Int>()
    val sendEnabled = MutableLiveData(true)

    fun addCallbacks() {
        Log.d(TAG, "addCallbacks: SendBugViewModel bluetoothDevice: $bluetoothDevice")
        // The local copy keeps the device non-null inside the bind callback, even if
        // bluetoothDevice changes before the bind completes.
        val device = bluetoothDevice
        if (device != null) {
            val manager = mLogCollectManager
            val bindCallback = object : ServiceBindCallback{
                override fun onBind() {
                    Log.d(TAG, "onBind: addCallbacks")
                    // callback is a property initialized at construction, so it already exists
                    // whenever addCallbacks runs.
                    mLogCollectManager.addLogStateCallbacks(device, callback)
                }

            }
            manager.serviceBindCallback = bindCallback
            // Run the bind callback on the manager's handler thread
            manager.handler?.post(ServiceBindTask(manager, 3, bindCallback))
        }
    }

    private val callback = object :LogStateCallback{
        override fun onCompleted(device: BluetoothDevice) {
            Log.d(TAG, "onCompleted: ")
            // LiveData.value must be set on the main thread, so these events are expected to
            // arrive there.
            sendState.value = SendState.DONE
            sendEnabled.value = true
        }

        override fun onItemProgress(progress: Int, device: BluetoothDevice) {
            Log.d(TAG, "onItemProgress: state: ${SendState.SENDING} progress: $progress")
            sendState.value = SendState.SENDING
            this@SendBugViewModel.progress.value = progress
            // Progress for another device disables sending. For example, if address A is selected
            // and progress arrives for address B, sendEnabled becomes false; progress for A leaves
            // it unchanged.
            if (device.address != bluetoothDevice?.address) {
                sendEnabled.value = false
            }
        }

        override fun onSendFailed(device: BluetoothDevice) {
            Log.d(TAG, "onSendFailed: ")
            sendState.value = SendState.SEND_FAILED
            sendEnabled.value = true
        }

        override fun onNotAvailable(device: BluetoothDevice) {
            sendState.value = SendState.NOT_AVAILABLE
            sendEnabled.value = true
        }

        override fun onIdle(device: BluetoothDevice) {
            sendState.value = SendState.IDLE
            sendEnabled.value = true
        }
    }

    lateinit var mBudsDatabaseManager: BudsDatabaseManager

    // The names the view-model factory and the bug-report screen use.
    var budsDatabaseManager by this::mBudsDatabaseManager
    var bugReportHandler: TwsBudsManagerClient
        get() = mLogCollectManager.twsBudsManagerClient
        set(value) { mLogCollectManager = LogCollectManager(value) }
    var device by this::bluetoothDevice
    val uiState: MutableLiveData<SendState> get() = sendState

    /** Whether the progress dialog shows; cancelling it while sending hides it. */
    val showProgress = MutableLiveData(false)

    /** Listens to the collection of the device's logs. */
    fun collectLogs() = addCallbacks()

    /** Asks the earbuds for their logs (config 31); the progress and the end reach [callback]. */
    fun sendButtonClick() {
        // With no device selected, the click does nothing.
        val address = bluetoothDevice?.address ?: return
        mLogCollectManager.twsBudsManagerClient.sendCommand(31, address)
    }

    /** Saves the app's and the earbuds' versions beside the collected logs for the report. */
    fun sendLogs(context: Context) {
        // The job runs on the IO dispatcher and is cancelled when the view model is cleared.
        viewModelScope.launch(Dispatchers.IO) { SaveVersionInfoJob(this@SendBugViewModel, context).run() }
    }

    fun releaseCallbacks() {
        // With no device, nothing is removed.
        bluetoothDevice?.let { mLogCollectManager.removeLogStateCallbacks(it) }
    }

    companion object{
        private val TAG = CommonConfig.getTag()
    }
}
