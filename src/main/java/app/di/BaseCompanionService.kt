/*
 * Gives the companion-device service its fields from a service component that Hilt's manager
 * builds for this service. The injection happens once, at the start of onCreate, before the
 * platform onCreate.
 */
package app.di

import android.companion.CompanionDeviceService
import com.motorola.motobuds.MotoBudBindCompanionService
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Hilt's base for the companion-device service: builds the service's component and injects the
 * service once, before the service's own onCreate body runs.
 */
abstract class BaseCompanionService : CompanionDeviceService(), GeneratedComponentManagerHolder {

    /**
     * Lazy, so the manager is made only after the service object exists. The manager builds the
     * component from the application's component on first request.
     */
    private val componentManager by lazy { ServiceComponentManager(this) }

    private var injected = false

    override fun componentManager(): ServiceComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        // The cast needs the component to implement CompanionServiceInjector and this object to be
        // the concrete companion service. Either mismatch throws.
        if (!injected) {
            injected = true
            (generatedComponent() as CompanionServiceInjector)
                .injectMotoBudBindCompanionService(this as MotoBudBindCompanionService)
        }
        super.onCreate()
    }
}
