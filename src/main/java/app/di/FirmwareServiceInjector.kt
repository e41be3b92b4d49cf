/*
 * ServiceComponent implements this, giving the firmware service its database manager and TWS
 * client.
 */
package app.di

import com.motorola.motobuds.firmware.MotoBudsFirmwareService

/** What the firmware service's base asks of its service component to get its fields. */
interface FirmwareServiceInjector {
    fun injectMotoBudsFirmwareService(service: MotoBudsFirmwareService)
}
