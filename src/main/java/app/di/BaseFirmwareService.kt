/*
 * Follows the same pattern as the companion-device base, for the firmware service: a lazy
 * component manager, a one-time injection in onCreate, then the platform onCreate.
 */
package app.di

import android.app.Service
import com.motorola.motobuds.firmware.MotoBudsFirmwareService
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Hilt's base for the firmware service: builds the service's component and injects the service
 * once, before the service's own onCreate body runs (a host that has set the fields itself marks
 * the service [injected]).
 */
abstract class BaseFirmwareService : Service(), GeneratedComponentManagerHolder {

    private val componentManager by lazy { ServiceComponentManager(this) }

    /**
     * Checked only in onCreate. Setting it true earlier leaves every injected field unset unless
     * something else assigns them.
     */
    var injected = false

    override fun componentManager(): ServiceComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        // Injection precedes super.onCreate, so a subclass that calls super first already sees its
        // fields set.
        if (!injected) {
            injected = true
            (generatedComponent() as FirmwareServiceInjector)
                .injectMotoBudsFirmwareService(this as MotoBudsFirmwareService)
        }
        super.onCreate()
    }
}
