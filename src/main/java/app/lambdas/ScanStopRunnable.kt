/*
 * When run, stops the scan with the scanner's own callback, marks the scanner as not scanning,
 * logs the stop, and queues the stop notice on the scanner's handler, so listeners hear of it
 * after run returns.
 */
package app.lambdas

import android.util.Log
import app.di.BluetoothScanner
import app.di.ScanStartTask

/**
 * Stops the scanner's LE scan (kind 16, the only one posted), then tells its listeners that the
 * scan stopped. The same body is app/tasks/MainThreadTask's kind 16, which stays out of the build
 * with the library lambdas R8 merged into it.
 */
class ScanStopRunnable(private val kind: Int, private val scanner: BluetoothScanner) : Runnable {
	override fun run() {
		// With no LE scanner, the stop call is skipped, but the flag is still cleared and the
		// notice still follows.
		scanner.bluetoothManager.value.adapter.bluetoothLeScanner?.stopScan(scanner.scanCallback)
		scanner.scanning = false
		Log.d(BluetoothScanner.TAG, "notifyStopped: ")
		// The scanning flag is cleared before the follow-up task is posted.
		scanner.handler.post(ScanStartTask(scanner, 1))
	}
}
