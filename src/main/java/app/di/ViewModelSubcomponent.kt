/*
 * Supplies view models as a map from view-model class name to provider, where each provider builds
 * a new view model on every get(). The nested SwitchingProvider picks what to build by index and
 * takes shared dependencies from the app component's provider fields. As a result the view models
 * are new per request, while the managers inside them come from app-level providers. The
 * saved-state handle reaches only AddNewDeviceViewModel, and the firmware update view model takes
 * its firmware manager from the retained component.
 */
package app.di

import androidx.lifecycle.ViewModel
import app.tutorials.GestureTutorialsRepository
import com.google.gson.Gson
import com.motorola.motobuds.viewmodel.AboutActivityViewModel
import com.motorola.motobuds.viewmodel.AddNewDeviceViewModel
import com.motorola.motobuds.viewmodel.CylaZoViewModel
import com.motorola.motobuds.viewmodel.BudsActivityViewModel
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel
import com.motorola.motobuds.viewmodel.EqualizerViewModel
import com.motorola.motobuds.viewmodel.FindMyBudsViewModel
import com.motorola.motobuds.viewmodel.FirmwareUpdateViewModel
import com.motorola.motobuds.viewmodel.GestureControlsViewModel
import com.motorola.motobuds.viewmodel.GestureNodControlsViewModel
import com.motorola.motobuds.viewmodel.GestureTutorialsViewModel
import com.motorola.motobuds.viewmodel.HomeActivityViewModel
import com.motorola.motobuds.viewmodel.SendBugViewModel
import java.util.Collections
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.MapBuilder
import dagger.internal.Provider
import kotlinx.coroutines.Dispatchers

/**
 * The providers below get appComponent as component1, so component1 and
 * fragmentComponent.appComponent are the same object and branches may read either.
 */
class ViewModelSubcomponent (
    val appComponent: AppComponent,
    val componentFactory: ActivityRetainedComponent,
    val owner: androidx.lifecycle.SavedStateHandle
) : FragmentComponentBase() {

    /**
     * None of these providers is wrapped in a caching provider, so each get() constructs a new
     * view model; each index must match a branch in SwitchingProvider.get().
     */
    val aboutProvider = SwitchingProvider<ViewModel>(appComponent, this, 0)
    val addNewDeviceProvider = SwitchingProvider<ViewModel>(appComponent, this, 1)
    val cylaZoProvider = SwitchingProvider<ViewModel>(appComponent, this, 2)
    val budsActivityProvider = SwitchingProvider<ViewModel>(appComponent, this, 3)
    val budsDetailedInfoProvider = SwitchingProvider<ViewModel>(appComponent, this, 4)
    val equalizerProvider = SwitchingProvider<ViewModel>(appComponent, this, 5)
    val findMyBudsProvider = SwitchingProvider<ViewModel>(appComponent, this, 6)
    val firmwareUpdateProvider = SwitchingProvider<ViewModel>(appComponent, this, 7)
    val gestureControlsProvider = SwitchingProvider<ViewModel>(appComponent, this, 8)
    val gestureNodControlsProvider = SwitchingProvider<ViewModel>(appComponent, this, 9)
    val gestureTutorialsProvider = SwitchingProvider<ViewModel>(appComponent, this, 10)
    val homeActivityProvider = SwitchingProvider<ViewModel>(appComponent, this, 11)
    val sendBugProvider = SwitchingProvider<ViewModel>(appComponent, this, 12)

    class SwitchingProvider<T> (
        val component1: AppComponent,
        val fragmentComponent: ViewModelSubcomponent,
        val idx: Int
    ) : Provider<T> {
        // An unknown index throws AssertionError with the index; a branch returning the wrong type
        // fails only at the cast site of the caller.
        @Suppress("UNCHECKED_CAST")
        public override fun `get`(): T {
            return when (idx) {
                // Each instance gets its own LiveData holders and Gson; only the database manager
                // comes from a shared provider.
                0 -> AboutActivityViewModel().also {
                    it.hardwareRepository = component1.getBudsDatabaseManager()
                    it.hardwareDetails = androidx.lifecycle.MutableLiveData()
                    it.fetchedDetails = androidx.lifecycle.MutableLiveData()
                    it.macAddressLiveData = androidx.lifecycle.MutableLiveData()
                    it.gson = Gson()
                } as T
                // The only branch that uses the saved-state handle of its subcomponent.
                1 -> AddNewDeviceViewModel(
                    this@SwitchingProvider.fragmentComponent.owner
                ) as T
                // component1.firmwareManagerProvider is the app component's index 22 provider,
                // unlike branch 7, which reads componentFactory's provider of the same name.
                2 -> CylaZoViewModel(
                    this@SwitchingProvider.component1.applicationContext,
                    component1.firmwareManagerProvider.get()
                ).also {
                    it.mBudsStats = fragmentComponent.appComponent.gestureRepositoryProvider.get()
                } as T
                3 -> BudsActivityViewModel() as T
                // Takes four constructor dependencies plus eight assigned ones, so the first
                // request can trigger building index 11 and most of the app graph.
                4 -> BudsDetailedInfoViewModel(
                    this@SwitchingProvider.component1.applicationContext,
                    component1.findMyBudsProvider.get(),
                    component1.settingsProvider.get(),
                    component1.deviceRepositoryProvider.get()
                ).also {
                    it.deviceManager = fragmentComponent.appComponent.budsDatabaseManagerProvider.get()
                    it.preferencesManager = fragmentComponent.appComponent.createPreferencesManager()
                    it.twsBudsManager = fragmentComponent.appComponent.deviceManagerProvider.get()
                    it.bluetoothUtils = fragmentComponent.appComponent.commonManagerProvider.get()
                    it.feedbackIntentBuilder = fragmentComponent.appComponent.cylaZoStoreProvider.get()
                    it.budsListenManager = fragmentComponent.appComponent.deviceSettingsProvider.get()
                    it.budsStats = fragmentComponent.appComponent.gestureRepositoryProvider.get()
                    it.budsConnectivityManager = fragmentComponent.appComponent.mediaPlayerProvider.get()
                } as T
                5 -> EqualizerViewModel(
                    component1.budsDatabaseManagerProvider.get()
                ).also {
                    it.twsBudsManagerClient = fragmentComponent.appComponent.deviceManagerProvider.get()
                    it.mMotoBudsPreferencesManager = fragmentComponent.appComponent.createPreferencesManager()
                } as T
                6 -> FindMyBudsViewModel().also {
                    it.mTwsBudsManager = fragmentComponent.appComponent.deviceManagerProvider.get()
                    it.mBudsStats = fragmentComponent.appComponent.gestureRepositoryProvider.get()
                } as T
                // firmwareManager is read from componentFactory, not from the app component's
                // firmwareManagerProvider.
                7 -> FirmwareUpdateViewModel().also {
                    it.firmwareManager = fragmentComponent.componentFactory.firmwareManagerProvider.get()
                    it.deviceDatabaseManager = fragmentComponent.appComponent.budsDatabaseManagerProvider.get()
                    it.twsBudsManager = fragmentComponent.appComponent.deviceManagerProvider.get()
                } as T
                // settingsProvider is the DoubleCheck-wrapped repository, so every instance
                // receives the same one.
                8 -> GestureControlsViewModel(
                    component1.settingsProvider.get(),
                    component1.gestureRepositoryProvider.get(),
                    component1.deviceRepositoryProvider.get()
                ).also {
                    it.mBudsDatabaseManager = fragmentComponent.appComponent.budsDatabaseManagerProvider.get()
                } as T
                9 -> GestureNodControlsViewModel(
                    this@SwitchingProvider.component1.applicationContext,
                    component1.deviceManagerProvider.get(),
                    component1.budsDatabaseManagerProvider.get()
                ).also {
                    // instantiated only, not assigned
                    fragmentComponent.appComponent.gestureRepositoryProvider.get()
                } as T
                // Each view model gets a new GestureTutorialsRepository, but every repository
                // receives the coroutine scope from the app component's index 24 provider, plus
                // Dispatchers.IO.
                10 -> GestureTutorialsViewModel(
                    GestureTutorialsRepository(
                        fragmentComponent.appComponent.applicationContext,
                        fragmentComponent.appComponent.coroutineScopeProvider.get(),
                        Dispatchers.IO
                    )
                ).also {
                    it.mTwsBudsManager = fragmentComponent.appComponent.deviceManagerProvider.get()
                } as T
                11 -> HomeActivityViewModel().also {
                    it.mBudsDatabaseManager = fragmentComponent.appComponent.budsDatabaseManagerProvider.get()
                } as T
                12 -> SendBugViewModel().also {
                    it.bugReportHandler = fragmentComponent.appComponent.deviceManagerProvider.get()
                    it.budsDatabaseManager = fragmentComponent.appComponent.budsDatabaseManagerProvider.get()
                } as T
                else -> throw AssertionError(idx)
            }
        }
    }

    /**
     * Always an empty map.
     */
    public override val emptyExtras: Map<String, Any?>
        get() = Collections.emptyMap()

    /**
     * Rebuilt on every read of this property. Keys must match each view model's fully qualified
     * class name, since lookup is by name; a view model with no key here gets no provider from
     * this map.
     */
    public override val viewModelFactories: Map<String, Provider<ViewModel>>
        get() {
            val builder = MapBuilder.newMapBuilder<String, Provider<ViewModel>>(13)
            builder.put("com.motorola.motobuds.viewmodel.AboutActivityViewModel", aboutProvider)
            builder.put("com.motorola.motobuds.viewmodel.AddNewDeviceViewModel", addNewDeviceProvider)
            builder.put("com.motorola.motobuds.viewmodel.CylaZoViewModel", cylaZoProvider)
            builder.put("com.motorola.motobuds.viewmodel.BudsActivityViewModel", budsActivityProvider)
            builder.put("com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel", budsDetailedInfoProvider)
            builder.put("com.motorola.motobuds.viewmodel.EqualizerViewModel", equalizerProvider)
            builder.put("com.motorola.motobuds.viewmodel.FindMyBudsViewModel", findMyBudsProvider)
            builder.put("com.motorola.motobuds.viewmodel.FirmwareUpdateViewModel", firmwareUpdateProvider)
            builder.put("com.motorola.motobuds.viewmodel.GestureControlsViewModel", gestureControlsProvider)
            builder.put("com.motorola.motobuds.viewmodel.GestureNodControlsViewModel", gestureNodControlsProvider)
            builder.put("com.motorola.motobuds.viewmodel.GestureTutorialsViewModel", gestureTutorialsProvider)
            builder.put("com.motorola.motobuds.viewmodel.HomeActivityViewModel", homeActivityProvider)
            builder.put("com.motorola.motobuds.viewmodel.SendBugViewModel", sendBugProvider)
            @Suppress("UNCHECKED_CAST")
            val factories = builder.build() as Map<String, Provider<ViewModel>>
            // With 13 entries the empty branch is not taken; the unmodifiable wrapper keeps
            // callers from changing the registrations.
            return if (factories.isEmpty()) Collections.emptyMap() else Collections.unmodifiableMap(factories)
        }
}
