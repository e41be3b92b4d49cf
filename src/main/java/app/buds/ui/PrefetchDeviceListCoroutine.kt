/*
 * Works as a suspend extension on DevicesListFragment. The DAO read and the filtering run on the
 * caller's dispatcher, and everything that touches the adapter, the lists or the handler is
 * switched to the main thread with withContext. Both outcomes attach mBondedDevicesAdapter and
 * post a follow-up task to the fragment's handler after one second.
 */
package app.buds.ui

import android.util.Log
import com.motorola.motobuds.data.BTDeviceDetails
import connection.ConnectionState
import com.motorola.motobuds.ui.fragment.DevicesListFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.tasks.MainThreadTask
import tasks.ConnectedDevicesTask

/**
 * Loads the stored buds whose advertisement address matches their public address and
 * shows them on the main thread, split into connected and disconnected devices.
 */
internal suspend fun DevicesListFragment.prefetchDeviceList() {
    val connectedDeviceAddresses =
        homeViewModel.mBudsDatabaseManager.budsRepository.budsDao.getAllDevices()

    // Records whose advertisement address differs from their public address are left out. With two
    // stored buds where only one has matching addresses, the logged count is 1.
    val addresses = connectedDeviceAddresses.filter { it.advertisementAddress == it.publicAddress }

    Log.d(DevicesListFragment.TAG, "prefetchDeviceList: count: ${addresses.size}")
    if (addresses.isEmpty()) {
        withContext(Dispatchers.Main) {
            binding!!.recyclerView.adapter = mBondedDevicesAdapter
            // With no matching devices, the adapter is attached without new data and
            // ConnectedDevicesTask is posted instead of MainThreadTask.
            handler.postDelayed(ConnectedDevicesTask(19, this@prefetchDeviceList), 1000)
        }
    } else {
        withContext(Dispatchers.Main) {
            // Both lists are cleared first, so each call rebuilds them from the database instead
            // of appending.
            bondedDevices.clear()
            connectedDevices.clear()
            for (device in addresses) {
                val bluetoothDevice = motoBudsConnectivityManager.bluetoothUtils.getRemoteDevice(device.publicAddress)
                try {
                    val btDeviceDetails = BTDeviceDetails(
                        device = bluetoothDevice,
                        name = device.deviceName,
                        macAddress = device.publicAddress,
                        modelId = device.modelId,
                        colorId = device.colourCode
                    )
                    if (motoBudsConnectivityManager.bluetoothUtils.isDeviceConnected(bluetoothDevice)) {
                        btDeviceDetails.state = ConnectionState.CONNECTED
                        bondedDevices.add(btDeviceDetails)
                    } else {
                        btDeviceDetails.state = ConnectionState.DISCONNECTED
                        connectedDevices.add(btDeviceDetails)
                    }
                } catch (e: Exception) {
                }
            }
            retryCount = bondedDevices.size
            mBondedDevicesAdapter.updateDevices(bondedDevices, connectedDevices)
            // The lists and the adapter data are updated even when the fragment is detached. Only
            // the binding access and the delayed task depend on isAdded and a live view.
            if (isAdded && view != null) {
                binding!!.recyclerView.adapter = mBondedDevicesAdapter
                handler.postDelayed(MainThreadTask(20, this@prefetchDeviceList), 1000)
            } else {
                Log.w("DevicesListFragment", "Fragment is not attached, skipping UI update")
            }
        }
    }
}
