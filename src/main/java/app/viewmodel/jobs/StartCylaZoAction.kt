/*
 * Adds one to the AUD_SHR_HOST_CNT metric in mBudsStats, keyed by localAddress.
 */
package app.viewmodel.jobs

import com.motorola.motobuds.viewmodel.CylaZoViewModel
import metrics.BudsMetricType

suspend fun CylaZoViewModel.StartCylaZoAction() {
    mBudsStats.incrementBudsMetricCount(localAddress, BudsMetricType.AUD_SHR_HOST_CNT)
}
