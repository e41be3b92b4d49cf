/*
 * On run, schedules the scanner's stop task on its handler after SCAN_TIMEOUT_MILLIS; kind is
 * never read.
 */
package app.callbacks

import app.di.BluetoothScanner
import app.di.ScanTask

/**
 * Posted once the LE scan has started (kind 9, the only one posted): the scan ends after the
 * scanner's window, through the same stop task as stopScanBluetoothDevices.
 */
class ScanStartedRunnable(private val kind: Int, private val scanner: BluetoothScanner) : Runnable {
	override fun run() {
		scanner.handler.postDelayed(ScanTask(scanner, 1), BluetoothScanner.SCAN_TIMEOUT_MILLIS)
	}
}
