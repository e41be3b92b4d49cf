/*
 * Runnable that starts a Bluetooth LE scan for a BeaconScanner when action is 0, then posts a
 * follow-up task with action 1 to the main handler.
 */
package app.cylazo

import android.util.Log

internal class ScanTaskRunnable(val bs:BeaconScanner, val action:Int) :Runnable
{
    override fun run() {
        when (action) {
            0 -> {
                // Earlier results are cleared before scanning, so the device list holds only this
                // scan's finds.
                bs.devices.clear()
                bs.bluetoothManager.adapter.bluetoothLeScanner.startScan(bs.scanCallback)
                bs.scanRunning = true
                Log.d(BeaconScanner.TAG, "notifyStarted: ")
                bs.mainHandler.post(ScanTaskRunnable(bs, 1))
            }
            else -> {
                // listeners have nothing to handle here
                bs.listeners.forEach { }
            }
        }
    }
}
