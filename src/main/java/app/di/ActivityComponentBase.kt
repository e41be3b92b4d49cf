/*
 * Declares what the app-wide component must supply and maps Hilt's and other entry-point methods
 * onto those declarations. The retained, service and fragment-context hooks and the
 * provider-facing properties each forward to one abstract method. A concrete subclass implements
 * only the abstract getters and injectors, and these forwards keep the names callers use in step
 * with them.
 */
package app.di

import app.bud.features.FeatureSupportChecker
import app.buds.dao.BudsDatabaseManager
import com.motorola.motobuds.MotoBudsApplication
import com.motorola.motobuds.common.BluetoothUtils
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import com.motorola.motobuds.dolby.HeadTrackingStateReceiver
import com.motorola.motobuds.receivers.BTStateReceiver
import com.motorola.motobuds.widget.BudsResizeWidgetProvider
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponent
import di.TwsBudsManagerClient as BudsEntityManager
import di.AppComponent as ProviderEntryPoint

/**
 * The app-wide component's contract: what the application, the receivers, the widget and the
 * entry points ask of it, and the builders Hilt's component managers reach through it.
 */
abstract class ActivityComponentBase : GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    BtStateReceiverInjector, HeadTrackingStateReceiverInjector, ResizeWidgetProviderInjector,
    entrypoint.MetricsEntryPoint, ProviderEntryPoint {

    abstract fun createWidgetSubcomponent(): WidgetSubcomponent

    abstract fun createViewModelSubcomponent(): ViewModelSubcomponentBuilder

    abstract fun injectApplication(application: MotoBudsApplication)

    abstract override fun injectBtStateReceiver(btStateReceiver: BTStateReceiver)

    abstract override fun injectHeadTrackingStateReceiver(instance: HeadTrackingStateReceiver)

    abstract override fun injectResizeWidgetProvider(resizeWidgetProvider: BudsResizeWidgetProvider)

    abstract fun getBudsDatabaseManager(): BudsDatabaseManager

    abstract fun getCommonManager(): BluetoothUtils

    abstract fun getDeviceManager(): BudsEntityManager

    /**
     * Returns the same type as getDeviceManager, but only getDeviceManager backs the
     * twsBudsManagerClient property below.
     */
    abstract fun getDeviceManagerSingleton(): BudsEntityManager

    abstract fun getDeviceRepository(): FeatureSupportChecker

    /**
     * Same type as getDeviceRepository; only getDeviceRepository backs featureSupportChecker.
     */
    abstract fun getDeviceRepositoryAlias(): FeatureSupportChecker

    abstract fun createPreferencesManager(): MotoBudsPreferencesManager

    abstract fun getEmptyBooleanSet(): Set<Boolean>

    /**
     * Hilt's retained-component manager calls this hook. It returns whatever
     * createViewModelSubcomponent builds, so that builder serves as the retained builder.
     */
    override fun retainedComponentBuilder(): ViewModelSubcomponentBuilder = createViewModelSubcomponent()

    /**
     * Services get their component builder here, a WidgetSubcomponent from
     * createWidgetSubcomponent.
     */
    override fun serviceComponentBuilder(): WidgetSubcomponent = createWidgetSubcomponent()

    /**
     * Hilt reads this set to choose how a fragment's getContext behaves. It forwards
     * getEmptyBooleanSet, whose contents alone decide that choice.
     */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = getEmptyBooleanSet()

    // MotoBudsProvider's entry point.
    override val featureSupportChecker: FeatureSupportChecker get() = getDeviceRepository()

    override val bluetoothUtils: BluetoothUtils get() = getCommonManager()

    override val twsBudsManagerClient: BudsEntityManager get() = getDeviceManager()
}
