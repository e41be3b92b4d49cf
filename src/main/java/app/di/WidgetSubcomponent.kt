/*
 * The same two-step pattern for services: service stores the Service and returns this builder,
 * then build hands it and the app component to a new ServiceComponent, and throws when no service
 * was set.
 */
package app.di

import android.app.Service
import dagger.hilt.android.internal.builders.ServiceComponentBuilder

/**
 * Builds the per-service component that Hilt's ServiceComponentManager asks the app component for.
 */
class WidgetSubcomponent(val appComponent: AppComponent) : ServiceComponentBuilder {

    private var service: Service? = null

    override fun service(service: Service): ServiceComponentBuilder {
        this.service = service
        return this
    }

    override fun build(): ServiceComponent = ServiceComponent(appComponent, service!!)
}
