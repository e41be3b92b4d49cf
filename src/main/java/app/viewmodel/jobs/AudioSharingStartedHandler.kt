/*
 * Emits the given broadcast metadata into the view model's metadataEvents, suspending until the
 * emit returns.
 */
package app.viewmodel.jobs

import com.motorola.bluetooth.services.compat.BroadcastMetadataCompat
import com.motorola.motobuds.viewmodel.CylaZoViewModel

suspend fun CylaZoViewModel.AudioSharingStartedHandler(metaData: BroadcastMetadataCompat) {
    metadataEvents.emit(metaData)
}
