package metrics

import android.bluetooth.BluetoothDevice
import app.buds.dao.BudsMetricsEntity
import kotlin.jvm.internal.Ref

/**
 * Consolidate the App's database using Buds firmware's data.
 */
private suspend fun BudsStats.consolidateBudsFirmwareData(
    mDevice: BluetoothDevice,
    mIsDualConnectionUsage: Ref.BooleanRef,
    mConnectedDeviceType: Int,
    mTotalMusicPlayTimeLeftMs: Ref.LongRef,
    mTotalMusicPlayTimeRightMs: Ref.LongRef,
    mTotalCallPlayTimeLeftMs: Ref.LongRef,
    mTotalCallPlayTimeRightMs: Ref.LongRef,
    bud: ArrayList<BudsMetricType>
) {
    // Nothing happens when no metrics row exists for this device address.
    budsDatabaseManager.budsRepository.budsDao.getDevice(mDevice.address)?.apply {
        dualConnectionUsage = if (mIsDualConnectionUsage.element) 1 else 0
        // A type of -1 means unknown, so the stored type is kept.
        if (mConnectedDeviceType != -1) connectedDeviceType = mConnectedDeviceType
        // Millisecond totals are stored as whole seconds, truncated; 2500 ms becomes 2.
        musicPlayLeft = (mTotalMusicPlayTimeLeftMs.element / 1000).toInt()
        musicPlayRight = (mTotalMusicPlayTimeRightMs.element / 1000).toInt()
        callPlayLeft = (mTotalCallPlayTimeLeftMs.element / 1000).toInt()
        callPlayRight = (mTotalCallPlayTimeRightMs.element / 1000).toInt()

        // A type listed twice is counted twice.
        for (type in bud) {
            BudsStats.incrementBudsMetricCount(type, this)
        }
        budsDatabaseManager.saveEntity(this)
    }
}

/**
 * The check points the earbuds reported (each "time|id|values"). Their ids name an enum of the
 * earbuds' firmware that this tree doesn't hold, so no check point is turned into a usage value
 * here; the raw check points are kept by [BudsStats.saveFirmwareRawData] and sent as FW_DATA.
 */
fun BudsStats.consolidateFirmware(device: BluetoothDevice, events: List<Any>) {
    android.util.Log.d("BudsStats", "consolidateFirmware: ${events.size} check points of ${device.address} kept raw")
}
