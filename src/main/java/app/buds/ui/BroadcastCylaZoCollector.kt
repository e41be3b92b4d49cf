/*
 * Applies each broadcast metadata event to the buds device selected in BudsDetailedInfoViewModel.
 * It writes the id, name and code into that device's config, then asks the buds entity at the same
 * address to join. Events arrive one at a time through the collect started in AudioSharerContent.
 */
package app.buds.ui

import android.os.RemoteException
import android.util.Log
import di.TwsBudsManagerClient as TwsBudsManager
import com.motorola.bluetooth.services.compat.BroadcastMetadataCompat
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel
import com.motorola.motobuds.viewmodel.getBluetoothDevice
import com.motorola.motobuds.viewmodel.getTwsBudsManager
import kotlinx.coroutines.flow.FlowCollector

class BroadcastCylaZoCollector(
    private val model: BudsDetailedInfoViewModel
) : FlowCollector<BroadcastMetadataCompat> {
    override suspend fun emit(value: BroadcastMetadataCompat) {
        val broadcastId = value.broadcastId
        val broadcastCode = value.broadcastCode
        val broadcastName = value.broadcastName
        
        val manager = model.getTwsBudsManager()
        val address = model.getBluetoothDevice().address
        val config = manager.getCylaZoConfig(address)
        config?.broadcastId = broadcastId
        config?.broadcastName = broadcastName
        // The code is cloned so that later changes to the metadata array do not reach the config,
        // and a null code becomes an empty array.
        config?.broadcastCode = broadcastCode?.clone() ?: ByteArray(0)
        
        val manager2 = model.getTwsBudsManager()
        val address2 = model.getBluetoothDevice().address
        
        // Without a bound service, the config is updated but no connect call is made. A missing
        // entity is skipped, and a RemoteException is logged and then rethrown, which ends the
        // driving collect.
        if (TwsBudsManager.isServiceBound()) {
            try {
                manager2.budsEntities[address2]?.connectAudioSharing(config)
            } catch (e: RemoteException) {
                Log.e(AppLog.tag(), "Error in connectAudioSharing for $address2", e)
                throw RemoteException("BudsEntity is null for $address2").initCause(e)
            }
        }
    }
}
