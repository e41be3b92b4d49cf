package app.di

import android.util.Log
import app.callbacks.ScanStartedRunnable

// id 0 starts the scan; any other id tells the listeners that the scan stopped
class ScanStartTask(private val scanner: BluetoothScanner, private val id: Int) :
	Runnable {
	override fun run() {
		when (id) {
			0 -> {
				// Old results are cleared so devices from a previous scan are not reported again.
				scanner.devices.clear()
				scanner.bluetoothManager.value.adapter.bluetoothLeScanner.startScan(scanner.scanCallback)
				scanner.scanning = true
				Log.d(BluetoothScanner.TAG, "notifyStarted: ")
				// The flag is set before listeners are told the scan started.
				scanner.handler.post(ScanStartedRunnable(9, scanner))
			}

			else -> for (deviceScanListener in scanner.listeners) {
				deviceScanListener.onScanStopped()
			}
		}
	}
}
