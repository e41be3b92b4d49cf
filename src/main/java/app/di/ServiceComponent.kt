/*
 * Fills service fields from app-component providers. It implements both service injector
 * interfaces, so the companion and firmware bases can each cast their component to the one they
 * need.
 */
package app.di

import android.app.Service
import app.solremex.SolreMexTriggerManager
import com.motorola.motobuds.MotoBudBindCompanionService
import com.motorola.motobuds.common.PermissionUtils
import com.motorola.motobuds.firmware.MotoBudsFirmwareService
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory

/**
 * One per service instance: injects the service.
 */
class ServiceComponent(
    val appComponent: AppComponent,
    val service: Service
) : dagger.hilt.android.components.ServiceComponent, CompanionServiceInjector, FirmwareServiceInjector {

    override fun injectMotoBudBindCompanionService(service: MotoBudBindCompanionService) {
        // PermissionUtils is backed by the application context from Hilt's context module, not by
        // the service.
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule)
        service.mBudListenManager = appComponent.deviceSettingsProvider.get()
        service.mPermissionUtils = PermissionUtils(context)
        service.mBluetoothUtils = appComponent.commonManagerProvider.get()
        // mTwsBudsManagerClient and mTwsBudsManager both take deviceManagerProvider.get(). They
        // are one object only if that provider caches.
        service.mTwsBudsManagerClient = appComponent.deviceManagerProvider.get()
        service.mMotoBudsPreferencesManager = appComponent.createPreferencesManager()
        service.mBudsStats = appComponent.gestureRepositoryProvider.get()
        service.mTwsBudsManager = appComponent.deviceManagerProvider.get()
        service.budsFeatureManager = appComponent.deviceRepositoryProvider.get()
        service.mMotoBudsConnectivityManager = appComponent.mediaPlayerProvider.get()
        // A new trigger manager is made on each injection rather than taken from the app
        // component.
        service.solreMexEventController = SolreMexTriggerManager()
    }

    override fun injectMotoBudsFirmwareService(service: MotoBudsFirmwareService) {
        service.budsDatabaseManager = appComponent.budsDatabaseManagerProvider.get()
        // The same deviceManagerProvider value the companion service and sound screen receive.
        service.twsBudsManagerClient = appComponent.deviceManagerProvider.get()
    }
}
