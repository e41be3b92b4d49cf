/*
 * Wires activities to app-wide objects. The retained component builds one instance per activity.
 * Its inject methods fill the activity's fields from providers on the app component. Its fragment
 * builders pass this component down, so fragments reach the same app and retained components.
 * Hilt's view-model factory is also reached through it. The factory pairs a fixed key set with a
 * view-model builder taken from the retained component, so view models share that component's
 * objects rather than per-activity ones. Inject methods only assign fields and depend on no call
 * order among themselves.
 */
package app.di

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.internal.LazyClassKeyMap
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import app.ui.listeners.BluetoothOffInjector
import app.ui.listeners.HomeInjector
import app.ui.listeners.LandingPageInjector
import com.motorola.motobuds.common.PermissionUtils
import com.motorola.motobuds.ui.activity.BluetoothOffActivity
import com.motorola.motobuds.ui.activity.HomeActivity
import com.motorola.motobuds.ui.activity.LandingPageActivity
import app.ui.listeners.BudsDetailedInfoInjector
import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity
import app.ui.listeners.PairingInjector
import app.ui.listeners.TutorialInjector
import com.motorola.motobuds.ui.activity.TutorialActivity
import app.ui.listeners.AboutAppInjector
import app.ui.listeners.AboutSliceInjector
import com.motorola.motobuds.ui.activity.AboutAppActivity
import com.motorola.motobuds.ui.activity.AboutSliceActivity

/**
 * One per activity instance: injects the activity and builds the components of its fragments.
 */
class ActivityComponent(
    val appComponent: AppComponent,
    val retainedComponent: ActivityRetainedComponent,
    val activity: Activity
) : dagger.hilt.android.components.ActivityComponent, dagger.hilt.internal.GeneratedComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    LandingPageInjector,
    HomeInjector,
    BluetoothOffInjector,
    BudsDetailedInfoInjector,
    PairingInjector,
    TutorialInjector,
    AboutAppInjector,
    AboutSliceInjector {

    /**
     * The view models Hilt may build, keyed as the view-model component keys its factories.
     */
    private val viewModelKeys: Map<Class<*>, Boolean> by lazy {
        // Evaluated only on first use. A throwaway view-model subcomponent with an empty
        // SavedStateHandle is built just to read the keys of its factory map, and every key is
        // mapped to true. Those factories are discarded; real view models are later built by
        // components from the retained component's builder.
        LazyClassKeyMap.of(
            ViewModelSubcomponent(appComponent, retainedComponent, SavedStateHandle())
                .viewModelFactories.mapValues { true }
        )
    }

    /**
     * Every call pairs the key set with a new view-model component builder from the retained
     * component. Hilt's factory uses the keys to tell which classes it may build and the builder
     * to make their components.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            viewModelKeys,
            retainedComponent.viewModelComponentBuilder()
        )

    override fun injectLandingPage(landingPageActivity: LandingPageActivity) {
        // The home, Bluetooth-off, detailed-info and tutorial screens take this same field from
        // the same mediaPlayerProvider.
        landingPageActivity.motoBudsConnectivityManager = appComponent.mediaPlayerProvider.get()
        landingPageActivity.preferencesManager = appComponent.createPreferencesManager()
        // PermissionUtils is constructed anew on each injection. It is built from the application
        // context held by Hilt's context module, not from the activity.
        landingPageActivity.permissionUtils =
            PermissionUtils(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule))
    }

    override fun injectHome(homeActivity: HomeActivity) {
        homeActivity.motoBudsConnectivityManager = appComponent.mediaPlayerProvider.get()
    }

    override fun injectBluetoothOff(bluetoothOffActivity: BluetoothOffActivity) {
        bluetoothOffActivity.motoBudsConnectivityManager = appComponent.mediaPlayerProvider.get()
    }

    override fun injectBudsDetailedInfo(budsDetailedInfoActivity: BudsDetailedInfoActivity) {
        budsDetailedInfoActivity.motoBudsConnectivityManager = appComponent.mediaPlayerProvider.get()
        budsDetailedInfoActivity.motoDesktopConnector = appComponent.bluetoothScannerProvider.get()
        // mODFManager takes the cylaZoStoreProvider value and mODFLogger the deviceInfoProvider
        // value. Each field's type must match what its provider yields.
        budsDetailedInfoActivity.mODFManager = appComponent.cylaZoStoreProvider.get()
        budsDetailedInfoActivity.mODFLogger = appComponent.deviceInfoProvider.get()
    }

    override fun injectTutorial(tutorialActivity: TutorialActivity) {
        tutorialActivity.motoBudsConnectivityManager = appComponent.mediaPlayerProvider.get()
    }

    // The about screen's fields are its view models, which Hilt's factory builds.
    override fun injectAboutApp(aboutAppActivity: AboutAppActivity) {
    }

    override fun injectAboutSlice(aboutSliceActivity: AboutSliceActivity) {
        aboutSliceActivity.mMotoBudsPreferencesManager = appComponent.createPreferencesManager()
    }

    /**
     * Returns a new builder on each call. fragment() must come before build(), because build()
     * asserts the stored fragment is non-null and throws otherwise.
     */
    override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
        private var fragment: Fragment? = null

        override fun fragment(fragment: Fragment): FragmentComponentBuilder {
            this.fragment = fragment
            return this
        }

        // The new fragment component keeps a reference to this activity component. That reference
        // is how fragments reach the app and retained components.
        override fun build(): FragmentComponent = FragmentComponent(this@ActivityComponent, fragment!!)
    }
}
