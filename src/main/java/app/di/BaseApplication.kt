/*
 * Creates the app-wide component on first request, from CdsUtil and fresh context and database
 * modules. The first time onCreate runs, it injects the application into that component. The cast
 * requires the concrete application to be the app's own subclass.
 */
package app.di

import android.app.Application
import app.cds.CdsUtil
import app.database.DatabaseModule
import com.motorola.motobuds.MotoBudsApplication
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Hilt's application base: holds the app-wide component and injects the application once, before
 * the application's own onCreate body runs.
 */
abstract class BaseApplication : Application(), GeneratedComponentManagerHolder {

    private var injected = false

    /**
     * Hilt's manager runs this lambda once, when a component is first needed, and keeps the
     * result. The context module captures this application.
     */
    private val componentManager = ApplicationComponentManager {
        AppComponent(CdsUtil, ApplicationContextModule(this), DatabaseModule())
    }

    override fun componentManager(): ApplicationComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        // The flag stops a repeated onCreate from injecting twice. The cast fails with
        // ClassCastException if the application is any other subclass.
        if (!injected) {
            injected = true
            (generatedComponent() as AppComponent).injectApplication(this as MotoBudsApplication)
        }
        super.onCreate()
    }
}
