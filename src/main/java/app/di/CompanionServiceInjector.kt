/*
 * ServiceComponent implements this, filling the companion service's fields from the app component.
 */
package app.di

import com.motorola.motobuds.MotoBudBindCompanionService

/** What the companion-device service's base asks of its service component to get its fields. */
interface CompanionServiceInjector {
    fun injectMotoBudBindCompanionService(service: MotoBudBindCompanionService)
}
