package app.di

import androidx.fragment.app.Fragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

/**
 * One per fragment instance: injects the fragment; its view models come from the activity's factory.
 */
class FragmentComponent(
    val activityComponent: ActivityComponent,
    val fragment: Fragment
) : dagger.hilt.android.components.FragmentComponent,
    DefaultViewModelFactories.FragmentEntryPoint {

    val appComponent: AppComponent get() = activityComponent.appComponent

    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        activityComponent.getHiltInternalFactoryFactory()
}
