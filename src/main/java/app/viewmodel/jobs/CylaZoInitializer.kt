/*
 * Emits the metadata into metadataEvents just as AudioSharingStartedHandler does, so both feed one
 * stream.
 */
package app.viewmodel.jobs

import com.motorola.bluetooth.services.compat.BroadcastMetadataCompat
import com.motorola.motobuds.viewmodel.CylaZoViewModel

suspend fun CylaZoViewModel.CylaZoInitializer(metaData: BroadcastMetadataCompat) {
    metadataEvents.emit(metaData)
}
