/*
 * Runs on the scanner's main-looper handler. With id 0 it gives each listener its own copy of
 * devices, so later scan results don't change the list it got. Other ids first recheck the adapter
 * and the scan permission and return if either fails. Otherwise they post ScanStopRunnable and
 * then cancel the repeating cleanupTask.
 */
package app.di

import android.util.Log
import androidx.core.content.ContextCompat
import app.lambdas.ScanStopRunnable

// id 0 notifies the listeners of the found devices; any other id stops the scan
class ScanTask(private val scanner: BluetoothScanner, private val id: Int) :
	Runnable {
	override fun run() {
		when (id) {
			0 -> for (deviceScanListener in scanner.listeners) {
				deviceScanListener.onDevicesFound(scanner.devices.toList())
			}

			else -> {
				Log.d(BluetoothScanner.TAG, "stopScanBluetoothDevices: ")
				if (!scanner.bluetoothManager.value.adapter.isEnabled) {
					Log.d(BluetoothScanner.TAG, "scanBluetoothDevices: adapter is off")
					return
				} else if (ContextCompat.checkSelfPermission(
						scanner.appContext,
						"android.permission.BLUETOOTH_SCAN"
					) != 0
				) {
					Log.d(BluetoothScanner.TAG, "stopScanBluetoothDevices: scan permission denied")
					return
				} else {
					scanner.handler.post(ScanStopRunnable(16, scanner))
					scanner.handler.removeCallbacks(scanner.cleanupTask)
				}
			}
		}
	}
}
