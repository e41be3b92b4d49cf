/*
 * Wraps an AppComponent.SwitchingProvider for a given index in DoubleCheck.
 */
package app.di

import dagger.internal.DoubleCheck
import dagger.internal.Provider

/**
 * Builds the component's scoped providers: each index is resolved by AppComponent.SwitchingProvider
 * once, and later get() calls return the cached instance.
 */
object ProviderHelper {
    /**
     * DoubleCheck makes the first get() thread-safe and reuses its result. Two calls with the same
     * index give two separate caches.
     */
    @JvmStatic
    fun <T> scoped(component: AppComponent, idx: Int): Provider<T> =
        DoubleCheck.provider(AppComponent.SwitchingProvider<T>(component, idx))
}
