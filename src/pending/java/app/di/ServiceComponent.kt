package app.di

import android.app.Service

/**
 * One per service instance: injects the service.
 */
class ServiceComponent(
    val appComponent: AppComponent,
    val service: Service
) : dagger.hilt.android.components.ServiceComponent
