/*
 * A two-step builder: savedStateHandleHolder stores the holder and returns this builder for
 * chaining, then build passes that holder and the app component to a new
 * ActivityRetainedComponent.
 */
package app.di

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.SavedStateHandleHolder

/**
 * Builds the component that lives as long as an activity's view models (it survives configuration
 * changes); Hilt's ActivityRetainedComponentManager asks the app component for it.
 */
class ViewModelSubcomponentBuilder(val appComponent: AppComponent) : ActivityRetainedComponentBuilder {

    private var savedStateHandleHolder: SavedStateHandleHolder? = null

    override fun savedStateHandleHolder(holder: SavedStateHandleHolder): ActivityRetainedComponentBuilder {
        savedStateHandleHolder = holder
        return this
    }

    /**
     * Throws a NullPointerException when no holder was given first, and each call makes a new
     * component.
     */
    override fun build(): ActivityRetainedComponent =
        ActivityRetainedComponent(appComponent, savedStateHandleHolder!!)
}
