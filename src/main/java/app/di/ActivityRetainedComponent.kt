/*
 * Acts as a hand-built component for the retained scope: it holds one lazily made FirmwareManager
 * and hands out builders for activity and view-model components. Each builder passes the app
 * component and this component to what it builds, so those children reach the same retained
 * provider. The retained lifecycle here is what the FirmwareManager's unbind hangs on. Each
 * builder needs its input set before build is called.
 */
package app.di

import android.app.Activity
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.ViewModelLifecycle
import androidx.lifecycle.SavedStateHandle
import com.motorola.motobuds.firmware.FirmwareManager
import dagger.internal.DoubleCheck
import dagger.internal.Provider

/**
 * Lives as long as an activity's view models: builds the activity components and the view-model
 * components, which share its retained objects.
 */
class ActivityRetainedComponent(
    val appComponent: AppComponent,
    val savedStateHandleHolder: SavedStateHandleHolder
) : dagger.hilt.android.components.ActivityRetainedComponent, dagger.hilt.internal.GeneratedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

    private val lifecycle = RetainedLifecycleImpl()

    /** One firmware manager for the activity's view models, as long as they live. */
    val firmwareManagerProvider: Provider<FirmwareManager> =
        DoubleCheck.provider<FirmwareManager>(Provider {
            // DoubleCheck runs this block at most once, so one manager exists and only one cleared
            // listener is added for it.
            FirmwareManager(appComponent.applicationContext).also { manager -> lifecycle.addOnClearedListener { manager.unbindService() } }
        })

    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = lifecycle

    override fun activityComponentBuilder(): ActivityComponentBuilder = object : ActivityComponentBuilder {
        private var activity: Activity? = null

        override fun activity(activity: Activity): ActivityComponentBuilder {
            this.activity = activity
            return this
        }

        // Throws NullPointerException if activity(...) was not called first.
        override fun build(): ActivityComponent =
            ActivityComponent(appComponent, this@ActivityRetainedComponent, activity!!)
    }

    /**
     * Builds one view-model component per view model, with that view model's saved state.
     */
    fun viewModelComponentBuilder(): ViewModelComponentBuilder = object : ViewModelComponentBuilder {
        private var savedStateHandle: SavedStateHandle? = null

        override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder {
            savedStateHandle = handle
            return this
        }

        // The lifecycle passed in is not kept; build uses only the saved state.
        override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this

        // Throws NullPointerException unless savedStateHandle(...) was called first.
        override fun build(): ViewModelSubcomponent =
            ViewModelSubcomponent(appComponent, this@ActivityRetainedComponent, savedStateHandle!!)
    }
}
