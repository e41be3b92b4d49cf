package app.buds.ui

import com.motorola.motobuds.ui.fragment.FindMyDeviceFragment
import stats.BudsStatKey

class LaunchFmdAppCoroutine(
    private val fragment: FindMyDeviceFragment,
) {
    /**
     * Only counts a metric for the device's MAC; nothing here launches anything.
     */
    suspend operator fun invoke() {
        val budsStats = fragment.mBudsStats
        val deviceMac = fragment.deviceViewModelLazy.value.macAddress
        budsStats.incrementBudsMetricCount(deviceMac, BudsStatKey.FMD_DP_CNT)
    }
}
