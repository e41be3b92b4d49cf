/*
 * Finds nearby buds by Bluetooth LE scanning and keeps a live set of them for registered
 * listeners. Each advertisement's manufacturer data is parsed into an address, a model id and a
 * product name, and only supported models enter devices. A cleanup runnable repeats on the
 * main-looper handler and drops devices whose address went unseen for longer than timeoutMillis.
 * Starting, stopping and notifying are posted to that handler as ScanStartTask and ScanTask
 * runnables, which read and change this class's public state.
 */
package app.di

import android.content.pm.PackageManager
import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.content.ContextCompat
import app.model.BudModel
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.BudsRegistry
import com.motorola.motobuds.data.BTDeviceDetails

class BluetoothScanner(val appContext: Context) {
	/**
	 * Read through .value; the !! throws if the system service is unavailable.
	 */
	val bluetoothManager = lazy { appContext.getSystemService(BluetoothManager::class.java)!! }

	var scanning: Boolean = false
	val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

	val devices = HashSet<BTDeviceDetails>()
	val listeners = HashSet<DeviceScanListener>()
	/**
	 * Keys use the uppercase colon-separated form built in onScanResult, which lets cleanupTask
	 * match them against device addresses.
	 */
	val lastSeen = LinkedHashMap<String, Long>() // address → last seen timestamp
	/**
	 * Serves as both the staleness cutoff and the cleanup period.
	 */
	val timeoutMillis = 2000 // 2 seconds

	@SuppressLint("MissingPermission")
	val scanCallback = object : ScanCallback() {
		override fun onScanResult(i: Int, result: ScanResult?) {
			// Each byte of the data for id 8 becomes two uppercase hex characters; a result
			// without that data is ignored.
			val str = result?.scanRecord?.getManufacturerSpecificData(8)?.joinToString("",
				transform = { "%02X".format(it) })
				?: return

			// 22 hex characters, 11 bytes, is the shortest string that every substring below can
			// read.
			if (str.length < 22) {
				Log.e(TAG, "Unknown device")
				return
			}

			// Hex characters 10..22 carry the device's MAC address
			val substring = str.substring(10, 22)
			val octets = substring.chunked(2)
			// For example "A1B2C3D4E5F6" becomes "A1:B2:C3:D4:E5:F6".
			val address = octets.joinToString(separator = ":")

			lastSeen[address] = System.currentTimeMillis()
			val remoteDevice: BluetoothDevice =
				bluetoothManager.value.adapter.getRemoteDevice(address)

			val modelNumber =
				"${str.substring(0, 2).toLong(16)}${str.substring(2, 4).toLong(16)}"
			// Hex bytes "01", "0B", "02" give modelNumber "111" and modelId "XT111-2".
			val modelId = "XT$modelNumber-${str.substring(4, 6).toLong(16)}"
			val productName = str.substring(6, 8).toLong(16).toString()

			val name = if (ContextCompat.checkSelfPermission(
					appContext,
					"android.permission.BLUETOOTH_CONNECT"
				) == PackageManager.PERMISSION_GRANTED
			) {
				val registryName =
					BudsRegistry.getProductName(appContext, modelId, productName)
				// The alias wins, then the system name, then the registry name.
				val alias = remoteDevice.alias ?: remoteDevice.name
				alias ?: registryName
			} else {
				Log.e(TAG, "Requires Bluetooth Connect permission")
				""
			}
			val btDeviceDetails = BTDeviceDetails(
				remoteDevice,
				name,
				remoteDevice.address,
				modelId,
				productName
			)
			// Every matching result reposts a notification, even for a device already in the set.
			if (BudModel.supportedModelIds().contains(btDeviceDetails.modelId)) {
				devices.add(btDeviceDetails)
				notifyDevices()
			}
		}
	}
	val cleanupTask = object : Runnable {
		override fun run() {
			val now = System.currentTimeMillis()
			var removed = false

			val iterator = lastSeen.iterator()

			while (iterator.hasNext()) {
				val (address, lastTime) = iterator.next()
				// Seen at 1000 ms and checked at 3500 ms, 2500 > 2000 drops it.
				if (now - lastTime > timeoutMillis) {
					iterator.remove()

					if (devices.removeAll { it.device.address == address }) {
						removed = true
					}
				}
			}

			if (removed) {
				notifyDevices()
			}

			// Reschedules itself until ScanTask removes it from the handler.
			handler.postDelayed(this, timeoutMillis.toLong())
		}
	}

	/**
	 * Starts an LE scan for the buds' advertisements; found devices reach the registered listeners,
	 * and the scan ends after [SCAN_TIMEOUT_MILLIS] (onScanStopped).
	 */
	fun scanBluetoothDevices() {
		if (!bluetoothManager.value.adapter.isEnabled) {
			Log.d(TAG, "scanBluetoothDevices: adapter is off")
			return
		}
		if (ContextCompat.checkSelfPermission(appContext, "android.permission.BLUETOOTH_SCAN") != PackageManager.PERMISSION_GRANTED) {
			Log.d(TAG, "scanBluetoothDevices: scan permission denied")
			return
		}
		if (scanning) {
			Log.d(TAG, "scanBluetoothDevices: scan already running")
			return
		}
		Log.d(TAG, "scanBluetoothDevices: ")
		// Starting the scan and the first cleanup both run later on the main looper, in this
		// order.
		handler.post(ScanStartTask(this, 0))
		handler.post(cleanupTask)
	}

	fun stopScanBluetoothDevices() {
		handler.post(ScanTask(this, 1))
	}

	fun registerCallBack(listener: DeviceScanListener) {
		listeners.add(listener)
	}

	fun unregisterCallback(listener: DeviceScanListener) {
		listeners.remove(listener)
	}

	private fun notifyDevices() {
		Log.d(TAG, "notifyDevices: $devices")
		handler.post(ScanTask(this, 0))
	}


	interface DeviceScanListener {
		fun onDevicesFound(devices: List<BTDeviceDetails>)
		fun onScanStopped()
	}

	companion object {
		const val SCAN_TIMEOUT_MILLIS = 20000L
		val TAG = AppLog.makeTag()
	}
}
