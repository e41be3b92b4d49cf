package app.lambdas

import app.di.BluetoothScanner
import app.di.ScanStartTask

/**
 * Stops the scanner's LE scan (kind 16, the only one posted), then tells its listeners that the
 * scan stopped.
 */
class ScanStopRunnable(private val kind: Int, private val scanner: BluetoothScanner) : Runnable {
	override fun run() {
		scanner.bluetoothManager.value.adapter.bluetoothLeScanner.stopScan(scanner.scanCallback)
		scanner.scanning = false
		scanner.handler.post(ScanStartTask(scanner, 1))
	}
}
