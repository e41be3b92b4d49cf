/*
 * Stores the device's firmware version as a Long on the About activity.
 */
package app.ui.listeners

import com.motorola.motobuds.database.HardwareDetails
import com.motorola.motobuds.ui.activity.AboutAppActivity

class FirmwareVersionObserver(private val activity: AboutAppActivity) : (HardwareDetails?) -> Unit {
    override fun invoke(hardwareDetails: HardwareDetails?) {
        val fwVersion = hardwareDetails?.fwVersion
        // A null details object, a null version or non-numeric text such as "1.2" all give 0.
        activity.firmwareVersionCode = fwVersion?.toLongOrNull() ?: 0L
    }
}
