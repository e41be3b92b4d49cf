/*
 * Turns string-keyed view-model factories into the class-keyed maps Hilt's view-model factory
 * reads. LazyClassKeyMap resolves class names on lookup, so subclasses supply only the two
 * string-keyed maps.
 */
package app.di

import androidx.lifecycle.ViewModel
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.internal.LazyClassKeyMap
import javax.inject.Provider

/**
 * The view-model component's contract: Hilt's view-model factory looks each view model up by its
 * class, and the subclass keys them by class name.
 */
abstract class FragmentComponentBase : ViewModelComponent, dagger.hilt.internal.GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {

    abstract val emptyExtras: Map<String, Any?>

    abstract val viewModelFactories: Map<String, Provider<ViewModel>>

    /**
     * Creates a new wrapper on each call. A view model whose class name is missing from
     * viewModelFactories is not found.
     */
    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = LazyClassKeyMap.of(viewModelFactories)

    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any?> = @Suppress("UNCHECKED_CAST") LazyClassKeyMap.of(emptyExtras as Map<String, Any>)
}
