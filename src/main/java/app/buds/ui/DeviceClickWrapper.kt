/*
 * Wraps a beacon click callback as a function object and passes each clicked beacon straight to
 * it.
 */
package app.buds.ui

import app.cylazo.CylaZoBudBeacon

class DeviceClickWrapper(private val onDeviceClick: (CylaZoBudBeacon) -> Unit) : (CylaZoBudBeacon) -> Unit {
    override fun invoke(clickedDevice: CylaZoBudBeacon) {
        this.onDeviceClick.invoke(clickedDevice)
    }
}
