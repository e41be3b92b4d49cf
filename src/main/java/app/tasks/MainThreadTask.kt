/*
 * Wraps a tag and an untyped target as a Runnable whose run picks an action by tag: invoking a
 * lambda, retrying a timed-out buds command, stopping a BLE scan and posting a restart, reporting
 * adapter state, binding the firmware service, or refreshing the device list. Each branch casts
 * the target to the type it needs, so a tag paired with the wrong target fails with
 * ClassCastException when run.
 */
package app.tasks

import android.content.Context
import android.content.Intent
import android.util.Log
import app.buds.BudsProxy
import app.device.ConvertUtils
import app.di.BluetoothScanner
import app.di.BudsConnectivityManager
import app.di.ScanStartTask
import util.BudsLog
import buds.protocol.RetryHelper
import com.motorola.motobuds.firmware.FirmwareManager
import com.motorola.motobuds.firmware.MotoBudsFirmwareService
import com.motorola.motobuds.ui.fragment.DevicesListFragment
import device.protocol.Command

/**
 * The tag picks the action, and the target must have the type that branch casts to; a tag with no
 * branch does nothing. The branches left out of the build are in MainThreadTaskLeftOut.
 */
class MainThreadTask(val tag: Int, val target: Any) : Runnable{

    override fun run() {
        when (tag){
            4 -> (target as () -> Any?).invoke()
            7 -> abortTarget()
            15 -> {
                target as RetryHelper
                // The count is read before the increment below, so configs are re-initialised only
                // when the stored count was 0 or 1 (giving 1 or 2, below 3).
                val retryCount = target.retryCount + 1
                val cmd: Int = target.operationId
                val l: RetryHelper.Listener = target.listener
                l as BudsProxy.Listener
                BudsLog.log("BudsProxy", "onTimeout operation ["+Command.opCodeName(cmd)+ "]")
                if (retryCount < 3) {
                    BudsProxy.initConfigs(l.outer)
                }
                target.retryCount++
                target.retryOrFail()
            }
            16 -> {
                target as BluetoothScanner
                // The safe call skips stopScan when the adapter has no LE scanner, yet scanning is
                // still cleared and a restart is still posted.
                target.bluetoothManager.value.adapter.bluetoothLeScanner?.stopScan(target.scanCallback)
                target.scanning = false
                Log.d(BluetoothScanner.TAG, "notifyStopped: ")
                target.handler.post(ScanStartTask(target, 1))
            }
            17 -> {
                target as BudsConnectivityManager
                target.onStateChanged?.invoke(target.bluetoothManager.adapter.isEnabled)
            }
            18 -> {
                target as FirmwareManager
                // The check and the bind run under the connection's lock, and bindService is
                // skipped when bound is already true.
                synchronized(target.connection) {
                    if (!target.bound) {
                        Log.d(FirmwareManager.TAG, "bindService: ")
                        target.context.bindService(
                            Intent(target.context, MotoBudsFirmwareService::class.java),
                            Context.BIND_AUTO_CREATE,
                            target.executor,
                            target.connection
                        )
                    }
                }
            }
            20 -> DevicesListFragment.refreshList(target as DevicesListFragment)
        }
    }

    // The outer instance this task was created for is always null, so this always throws.
    private fun abortTarget(): Nothing {
        ConvertUtils.requireNull(target)
        throw NullPointerException()
    }
}
