/*
 * Handles a scanned beacon by starting audio sharing with the first one that passes the capability
 * and first-byte checks.
 */
package com.motorola.motobuds.ui.fragment

import app.cylazo.CylaZoBudBeacon

class ConnectingDeviceListener(private val fragment: AudioSharerFragment) :
    (CylaZoBudBeacon) -> Unit {

    override fun invoke(beacon: CylaZoBudBeacon) {
        with(fragment) {
            val cylaZoManager = cylaZoViewModel.cylaZoManager
            // The null-beacon check keeps later beacons from replacing one already chosen, and the
            // beacon is stored before sharing starts.
            if (cylaZoManager.getBeacon() == null && beacon.capability == (-15).toByte() &&
                beacon.originalBeacon.first != (-14).toByte()) {
                cylaZoViewModel.bleScanner.setConnecting(beacon.deviceDetails.macAddress, true)
                cylaZoManager.setBeacon(beacon)
                cylaZoManager.startAudioSharing(beacon)
            }
        }
    }
}
