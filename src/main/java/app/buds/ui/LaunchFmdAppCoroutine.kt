/*
 * Counts one find-my-device metric event for the MAC address taken from the fragment's navigation
 * arguments.
 */
package app.buds.ui

import com.motorola.motobuds.ui.fragment.FindMyDeviceFragment
import metrics.BudsMetricType as BudsStatKey

class LaunchFmdAppCoroutine(
    private val fragment: FindMyDeviceFragment,
) {
    suspend operator fun invoke() {
        val budsStats = fragment.budsStats
        val deviceMac = fragment.args.macAddress
        budsStats.incrementBudsMetricCount(deviceMac, BudsStatKey.FMD_DP_CNT)
    }
}
