/*
 * Adds one to the AUD_SHR_JOIN_CNT metric in mBudsStats, keyed by the address of the view model's
 * Bluetooth device.
 */
package app.viewmodel.jobs

import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel
import com.motorola.motobuds.viewmodel.getBluetoothDevice
import metrics.BudsMetricType

suspend fun BudsDetailedInfoViewModel.JoinAudioSharingAction() {
    mBudsStats.incrementBudsMetricCount(this@JoinAudioSharingAction.getBluetoothDevice().address, BudsMetricType.AUD_SHR_JOIN_CNT)
}
