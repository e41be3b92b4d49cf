/*
 * Builds the app's long-lived objects and hands them to the application, broadcast receivers, the
 * resize widget provider and the worker factory. Each dependency has a provider field tied to an
 * index, and the nested SwitchingProvider's get() builds the object for that index, pulling its
 * own dependencies from the other provider fields of the same component. Construction only creates
 * the provider fields, so objects are built on the first get(). Preference managers are never
 * kept: createPreferencesManager makes a new one per call. The widget and view-model subcomponents
 * receive this component and read its provider fields directly.
 */
package app.di

import android.content.Context
import androidx.work.WorkerParameters
import app.cylazo.BeaconScanner
import app.bud.features.FeatureSupportChecker
import app.bud.features.FeaturesConfigManager
import app.buds.dao.BudsDaoHolder
import app.buds.dao.BudsDatabaseManager
import app.cds.CdsUtil
import app.database.DatabaseModule
import app.debug.DeviceInfoController
import app.debug.FeedbackIntentBuilder
import lea.MotoDesktopConnector
import app.dolby.DolbyUtil
import app.findmybuds.FindMyBudsManager
import app.gesture.GestureRepository
import app.gesture.GestureRepositoryImpl
import app.solremex.SolreMexManager
import audio.dolby2.DolbyTuningManager
import com.motorola.motobuds.MotoBudsApplication
import com.motorola.motobuds.cylazo.CylaZoCleanupWorker
import com.motorola.motobuds.common.BluetoothUtils
import com.motorola.motobuds.common.GestureNodBackgroundWorker
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import com.motorola.motobuds.dolby.HeadTrackingStateReceiver
import com.motorola.motobuds.moto.ai.SolreMexTriggerWorker
import com.motorola.motobuds.receivers.BTStateReceiver
import com.motorola.motobuds.widget.BudsResizeWidgetProvider
import com.motorola.motobuds.widget.CLIWidgetViewProvider
import com.motorola.motobuds.widget.SizedWidgetUpdater
import com.motorola.motobuds.widget.WidgetUpdateHandler
import metrics.BudsStats
import java.util.Collections
import androidx.hilt.work.WorkerAssistedFactory
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory
import androidx.work.ListenableWorker
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.DoubleCheck
import dagger.internal.MapBuilder
import dagger.internal.Provider
import dagger.internal.SingleCheck
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import di.TwsBudsManagerClient as BudsEntityManager

/**
 * databaseModule supplies the DAO for the database manager (index 3), and appModule supplies the
 * context that every branch reads through applicationContext.
 */
class AppComponent(
    val serviceModule: CdsUtil,
    val appModule: ApplicationContextModule,
    val databaseModule: DatabaseModule
) : ActivityComponentBase() {
    /**
     * component is just this; the subcomponents created below receive it and read its provider
     * fields.
     */
    val component: AppComponent = this

    /** The application context the app module holds. */
    val applicationContext: Context
        get() = ApplicationContextModule_ProvideContextFactory.provideContext(appModule)


    /**
     * Each index passed to ProviderHelper.scoped matches the SwitchingProvider branch that builds
     * the declared type; here 3 builds the database manager around its DAO.
     */
    val budsDatabaseManagerProvider: Provider<BudsDatabaseManager> = ProviderHelper.scoped(this, 3)

    /**
     * Branch 2 reads the database manager through getBudsDatabaseManager, so the first get() here
     * also builds index 3.
     */
    val commonManagerProvider: Provider<BluetoothUtils> = ProviderHelper.scoped(this, 2)

    /**
     * Many branches read this provider (9, 10, 11, 13, 16, 23, 4's dependents). Its own branch
     * needs only 2, 3 and a new preferences manager, so it must not come to depend on any of them,
     * or get() would call itself recursively.
     */
    val deviceManagerProvider: Provider<BudsEntityManager> = ProviderHelper.scoped(this, 4)

    /**
     * Worked order on a first get() with nothing built yet: 7 needs 8, 8 needs 2, and 2 needs 3,
     * so objects finish in the order 3, 2, 8, then 7.
     */
    val deviceRepositoryProvider: Provider<FeatureSupportChecker> = ProviderHelper.scoped(this, 7)

    val homeRepositoryProvider: Provider<FeaturesConfigManager> = ProviderHelper.scoped(this, 8)

    val deviceSettingsProvider: Provider<BudsListenManager> = ProviderHelper.scoped(this, 9)

    val gestureStoreProvider: Provider<DolbyUtil> = ProviderHelper.scoped(this, 10)

    /**
     * Index 11 has the widest fan-in: it assigns 3, 2, 4, 9 and 7 plus a new preferences manager,
     * so its first get() can build most of the graph.
     */
    val mediaPlayerProvider: Provider<BudsConnectivityManager> = ProviderHelper.scoped(this, 11)

    val sensorProvider: Provider<DolbyTuningManager> = ProviderHelper.scoped(this, 12)

    val appWidgetProvider: Provider<CLIWidgetViewProvider> = ProviderHelper.scoped(this, 14)

    val appWidgetProviderB: Provider<SizedWidgetUpdater> = ProviderHelper.scoped(this, 15)

    val gestureRepositoryProvider: Provider<BudsStats> = ProviderHelper.scoped(this, 16)

    /**
     * Index 13 is declared after 14 to 16, but it only reads them inside get(). No property
     * initializer calls get(), so field order does not matter.
     */
    val widgetUpdaterProvider: Provider<WidgetUpdateHandler> = ProviderHelper.scoped(this, 13)

    val deviceInfoProvider: Provider<DeviceInfoController> = ProviderHelper.scoped(this, 17)

    val cylaZoStoreProvider: Provider<FeedbackIntentBuilder> = ProviderHelper.scoped(this, 18)

    val bluetoothScannerProvider: Provider<MotoDesktopConnector> = ProviderHelper.scoped(this, 19)

    val eqPresetProvider: Provider<EqPresetManager> = ProviderHelper.scoped(this, 20)

    val findMyBudsProvider: Provider<FindMyBudsManager> = ProviderHelper.scoped(this, 21)

    val firmwareManagerProvider: Provider<BeaconScanner> = ProviderHelper.scoped(this, 22)

    /**
     * Unlike its neighbours, this field wraps SwitchingProvider in Dagger's DoubleCheck directly,
     * which caches the first result under a lock, so every get() returns the one
     * GestureRepositoryImpl.
     */
    val settingsProvider: Provider<GestureRepository> = DoubleCheck.provider<GestureRepository>(SwitchingProvider(this, 23))

    val coroutineScopeProvider: Provider<CoroutineScope> = ProviderHelper.scoped(this, 24)

    val bleScannerProvider: Provider<BluetoothScanner> = ProviderHelper.scoped(this, 25)

    /**
     * SingleCheck caches the assisted factory object, not the worker; each create() call still
     * builds a new worker. SingleCheck does not lock, so concurrent first calls may build more
     * than one factory object.
     */
    val cylaZoWorkerProvider: Provider<Any> = SingleCheck.provider(SwitchingProvider<Any>(this, 0))

    val gestureNodWorkerProvider: Provider<Any> = SingleCheck.provider(SwitchingProvider<Any>(this, 1))

    val solreMexWorkerProvider: Provider<Any> = SingleCheck.provider(SwitchingProvider<Any>(this, 5))


    /**
     * Index 6 is read only by the create() of worker factory 5.
     */
    val configurationProvider: Provider<SolreMexManager> = ProviderHelper.scoped(this, 6)


    /**
     * The same component is passed so widget-scoped code reads these provider fields.
     */
    public override fun createWidgetSubcomponent(): WidgetSubcomponent {
        return WidgetSubcomponent(component)
    }

    public override fun createViewModelSubcomponent(): ViewModelSubcomponentBuilder {
        return ViewModelSubcomponentBuilder(component)
    }

    /**
     * Keys must equal each worker's fully qualified class name, because the factory built below
     * picks the assisted factory by the worker class name WorkManager passes. A worker renamed
     * without its key changing is not found in this map.
     */
    public override fun injectApplication(application: MotoBudsApplication) {
        val builder = MapBuilder.newMapBuilder<String, Provider<Any>>(3)
        builder.put("com.motorola.motobuds.cylazo.CylaZoCleanupWorker", cylaZoWorkerProvider)
        builder.put("com.motorola.motobuds.common.GestureNodBackgroundWorker", gestureNodWorkerProvider)
        builder.put("com.motorola.motobuds.moto.ai.SolreMexTriggerWorker", solreMexWorkerProvider)
        @Suppress("UNCHECKED_CAST")
        val workerFactories = builder.build() as Map<String, Provider<Any>>
        // Three entries are put above, so the empty branch is not taken here; unmodifiableMap
        // keeps the factory from changing the registrations.
        val map = if (workerFactories.isEmpty()) Collections.emptyMap<String, Provider<Any>>() else Collections.unmodifiableMap(workerFactories)
        // The cast holds only because branches 0, 1 and 5 each return a WorkerAssistedFactory.
        application.workerFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(map as Map<String, javax.inject.Provider<WorkerAssistedFactory<out ListenableWorker>>>)
        // budsFeatureManager gets the index 7 provider's object, while the preferences manager is
        // a new instance.
        application.budsFeatureManager = deviceRepositoryProvider.get()
        application.mMotoBudsPreferencesManager = createPreferencesManager()
    }

    /**
     * Fields are set in call order. Getting mediaPlayerProvider last builds index 11 together with
     * whichever of 3, 2, 4, 9 and 7 are not built yet.
     */
    public override fun injectBtStateReceiver(btStateReceiver: BTStateReceiver) {
        btStateReceiver.bluetoothUtils = commonManagerProvider.get()
        // instantiated only, not assigned
        deviceManagerProvider.get()
        deviceSettingsProvider.get()
        btStateReceiver.dolbyTuningController = sensorProvider.get()
        btStateReceiver.motoBudsConnectivityManager = mediaPlayerProvider.get()
    }

    public override fun injectHeadTrackingStateReceiver(instance: HeadTrackingStateReceiver) {
        instance.mTwsBudsManager = deviceManagerProvider.get()
        // instantiated only, not assigned
        deviceSettingsProvider.get()
        instance.mBluetoothUtils = commonManagerProvider.get()
        createPreferencesManager()
        instance.mDolbyUtil = gestureStoreProvider.get()
        instance.mMotoBudsConnectivityManager = mediaPlayerProvider.get()
    }

    /**
     * Getting widgetUpdaterProvider builds index 13, which itself pulls 14, 15, 4, 2, 9, 16, 3 and
     * 11.
     */
    public override fun injectResizeWidgetProvider(resizeWidgetProvider: BudsResizeWidgetProvider) {
        resizeWidgetProvider.mTwsBudsManagerClient = deviceManagerProvider.get()
        resizeWidgetProvider.mWidgetUpdateHandler = widgetUpdaterProvider.get()
        resizeWidgetProvider.mMotoBudsPreferencesManager = createPreferencesManager()
    }

    public override fun getBudsDatabaseManager(): BudsDatabaseManager = budsDatabaseManagerProvider.get()

    public override fun getCommonManager(): BluetoothUtils = commonManagerProvider.get()

    /**
     * This and getDeviceManagerSingleton read the same provider field, as do the two
     * device-repository getters, so each pair returns whatever that one provider returns.
     */
    public override fun getDeviceManager(): BudsEntityManager = deviceManagerProvider.get()

    public override fun getDeviceManagerSingleton(): BudsEntityManager = deviceManagerProvider.get()

    public override fun getDeviceRepository(): FeatureSupportChecker = deviceRepositoryProvider.get()

    public override fun getDeviceRepositoryAlias(): FeatureSupportChecker = deviceRepositoryProvider.get()

    /**
     * Returns a new preferences manager on each call.
     */
    override fun userStats(): MotoBudsPreferencesManager = createPreferencesManager()

    override fun budsStats(): BudsStats = gestureRepositoryProvider.get()

    /**
     * Not cached: every call makes a new manager and looks up the private "settings_pref" file
     * again. Android returns one SharedPreferences object per name within a process, so all these
     * managers read and write the same data.
     */
    public override fun createPreferencesManager(): MotoBudsPreferencesManager {
        val manager = MotoBudsPreferencesManager(
            applicationContext
        ).also {
            it.sharedPreferences = applicationContext.getSharedPreferences(
                "settings_pref",
                Context.MODE_PRIVATE
            )
        }
        return manager
    }

    /**
     * Always returns an empty read-only set.
     */
    public override fun getEmptyBooleanSet(): Set<Boolean> {
        return emptySet()
    }

    /**
     * Builds the object for one index on every get() and caches nothing itself, so whether an
     * object is built once depends on the wrapper around it. Branches read their dependencies
     * through component1's fields only when get() runs.
     */
    class SwitchingProvider<T> (
        val component1: AppComponent,
        val idx: Int
    ) : Provider<T> {
        @Suppress("UNCHECKED_CAST")
        public override fun `get`(): T {
            // An unknown index throws AssertionError carrying the index. Because of the unchecked
            // casts, a branch that returns the wrong type fails only where the value is used, as a
            // ClassCastException.
            return when (idx) {
                // create() runs once per worker WorkManager asks for and passes its context and
                // parameters straight into a new worker.
                0 -> object : WorkerAssistedFactory<ListenableWorker> {
                    override fun create(context: Context, parameters: WorkerParameters): ListenableWorker =
                        CylaZoCleanupWorker(context, parameters)
                } as T
                // The three dependencies are fetched when create() runs, so the first worker can
                // trigger building indexes 2, 4 and 3.
                1 -> object : WorkerAssistedFactory<ListenableWorker> {
                    override fun create(context: Context, parameters: WorkerParameters): ListenableWorker =
                        GestureNodBackgroundWorker(
                            context,
                            parameters,
                            component1.commonManagerProvider.get(),
                            component1.deviceManagerProvider.get(),
                            component1.budsDatabaseManagerProvider.get()
                        )
                } as T
                // getBudsDatabaseManager reads the same field as budsDatabaseManagerProvider, so
                // this branch depends on index 3.
                2 -> BluetoothUtils(
                    component1.applicationContext
                ).also {
                    it.mBudsDatabaseManager = component1.getBudsDatabaseManager()
                } as T
                // A leaf of the graph: it needs only databaseModule and the context to get the
                // DAO, which it wraps in BudsDaoHolder.
                3 -> BudsDatabaseManager().also {
                    it.budsRepository = BudsDaoHolder(
                        component1.databaseModule.provideBudsDao(component1.applicationContext)
                    )
                } as T
                4 -> BudsEntityManager(
                    component1.applicationContext
                ).also {
                    it.stateListener = component1.commonManagerProvider.get()
                    // instantiated only, not assigned
                    component1.budsDatabaseManagerProvider.get()
                    it.preferencesManager = component1.createPreferencesManager()
                } as T
                // Each worker gets a new preferences manager but the manager from index 6.
                5 -> object : WorkerAssistedFactory<ListenableWorker> {
                    override fun create(context: Context, parameters: WorkerParameters): ListenableWorker =
                        SolreMexTriggerWorker(
                            context,
                            parameters,
                            component1.configurationProvider.get(),
                            component1.createPreferencesManager()
                        )
                } as T
                6 -> SolreMexManager(
                    component1.applicationContext
                ).also {
                    it.preferencesManager = component1.createPreferencesManager()
                } as T
                7 -> FeatureSupportChecker(
                    component1.applicationContext,
                    component1.homeRepositoryProvider.get()
                ) as T
                8 -> FeaturesConfigManager(
                        component1.applicationContext,
                        component1.commonManagerProvider.get()
                ) as T
                // Built with a no-argument constructor. The also block runs after construction, so
                // the four dependencies are not yet set during the constructor.
                9 -> BudsListenManager().also {
                    it.twsBudsManagerClient = component1.deviceManagerProvider.get()
                    it.preferencesManager = component1.createPreferencesManager()
                    it.budsDatabaseManager = component1.budsDatabaseManagerProvider.get()
                    it.bluetoothUtils = component1.commonManagerProvider.get()
                } as T
                10 -> DolbyUtil().also {
                    it.twsBudsManager = component1.deviceManagerProvider.get()
                } as T
                // Only the context goes to the constructor; the six dependencies are assigned
                // afterwards, among them index 9, which itself needs 4, 3 and 2.
                11 -> BudsConnectivityManager(
                    component1.applicationContext
                ).also {
                    it.budsDatabaseManager = component1.budsDatabaseManagerProvider.get()
                    it.preferencesManager = component1.createPreferencesManager()
                    it.bluetoothUtils = component1.commonManagerProvider.get()
                    it.twsBudsManager = component1.deviceManagerProvider.get()
                    it.budListenManager = component1.deviceSettingsProvider.get()
                    it.budsFeatureManager = component1.deviceRepositoryProvider.get()
                } as T
                12 -> DolbyTuningManager(component1.applicationContext).also {
                    it.preferencesManager = component1.createPreferencesManager()
                } as T
                // Pulls both widget view providers (14, 15) and index 11. None of these depend on
                // 13, which keeps this branch free of cycles.
                13 -> WidgetUpdateHandler(component1.applicationContext).also {
                    it.cliWidgetViewProvider = component1.appWidgetProvider.get()
                    it.homeWidgetViewProvider = component1.appWidgetProviderB.get()
                    it.twsBudsManagerClient = component1.deviceManagerProvider.get()
                    it.bluetoothUtils = component1.commonManagerProvider.get()
                    it.motoBudsPreferencesManager = component1.createPreferencesManager()
                    // instantiated only, not assigned
                    component1.deviceSettingsProvider.get()
                    it.budsStats = component1.gestureRepositoryProvider.get()
                    it.deviceHelper = component1.budsDatabaseManagerProvider.get()
                    it.motoBudsConnectivityManager = component1.mediaPlayerProvider.get()
                } as T
                14 -> CLIWidgetViewProvider(component1.applicationContext).also {
                    it.mMotoBudsPreferencesManager = component1.createPreferencesManager()
                    it.mBudsDatabaseManager = component1.budsDatabaseManagerProvider.get()
                    it.mBluetoothUtils = component1.commonManagerProvider.get()
                } as T
                15 -> SizedWidgetUpdater(component1.applicationContext).also {
                    it.mMotoBudsPreferencesManager = component1.createPreferencesManager()
                    it.mBudsDatabaseManager = component1.budsDatabaseManagerProvider.get()
                    it.mBluetoothUtils = component1.commonManagerProvider.get()
                } as T
                // Index 7 is a constructor argument, so 3, 2, 8 and 7 are built first if needed;
                // then 3, 4, a new preferences manager and 10 are assigned.
                16 -> BudsStats(
                    component1.applicationContext,
                    component1.deviceRepositoryProvider.get()
                ).also {
                    it.budsDatabaseManager = component1.budsDatabaseManagerProvider.get()
                    it.twsBudsManager = component1.deviceManagerProvider.get()
                    it.preferencesManager = component1.createPreferencesManager()
                    it.dolbyUtil = component1.gestureStoreProvider.get()
                } as T
                // Branches 17 to 21 take at most the application context and no other component
                // dependency.
                17 -> DeviceInfoController(component1.applicationContext) as T
                18 -> FeedbackIntentBuilder(component1.applicationContext) as T
                19 -> MotoDesktopConnector(component1.applicationContext) as T
                20 -> EqPresetManager(component1.applicationContext) as T
                21 -> FindMyBudsManager() as T
                22 -> BeaconScanner(component1.applicationContext).also {
                    it.mBluetoothUtils = component1.commonManagerProvider.get()
                } as T
                // Reached through settingsProvider's DoubleCheck, which keeps a single instance.
                23 -> GestureRepositoryImpl(
                    component1.applicationContext,
                    component1.deviceManagerProvider.get(),
                    component1.createPreferencesManager()
                ) as T
                // Builds the value for index 24 once from CdsUtil.getFlowReading() and Dispatchers.IO;
                // later gets return the cached result.
                24 -> CoroutineScope(
                    CdsUtil.getFlowReading().plus(
                        Dispatchers.IO
                    )
                ) as T
                25 -> BluetoothScanner(component1.applicationContext) as T
                else -> throw AssertionError(idx)
            }
        }
    }
}
