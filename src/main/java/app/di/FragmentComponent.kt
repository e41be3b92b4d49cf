/*
 * Fills each fragment's fields on request. Every inject method reads from the app component,
 * reached through the activity component. Firmware manager fields instead come from the retained
 * component, so fragments under one activity share that cached instance. The fragment this
 * component was built for is held and handed to the device-list adapter. View models are not
 * injected here. Hilt's factory is taken from the activity component, so fragments use the same
 * key set and retained builder as their activity. Methods only assign fields, in no required
 * order.
 */
package app.di

import androidx.fragment.app.Fragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import app.buds.ui.DashboardInjector
import app.buds.ui.DevicesListInjector
import app.pairing.ui.DeviceListAdapter
import com.motorola.motobuds.ui.fragment.DevicesListFragment
import app.buds.ui.BottomSheetInjector
import app.buds.ui.BudsDetailInjector
import app.buds.ui.RateUsBottomSheet
import com.motorola.motobuds.ui.fragment.BudsDetailFragment
import app.buds.ui.AddNewDeviceInjector
import app.buds.ui.BudPickerInjector
import app.buds.ui.DevicePairedSetUpInjector
import app.buds.ui.PairDevicePageInjector
import app.buds.ui.SetUpInjector
import app.buds.ui.SupportedBudsInjector
import app.buds.ui.TutorialContainerFragmentInjector
import com.motorola.motobuds.ui.fragment.AddNewDeviceFragment
import com.motorola.motobuds.ui.fragment.DevicePairedSetUpFragment
import com.motorola.motobuds.ui.fragment.SetUpFragment
import com.motorola.motobuds.ui.fragment.TutorialContainerFragment
import app.buds.ui.EqualizerInjector
import app.buds.ui.SoundsFragmentInjector
import com.motorola.motobuds.ui.fragment.EqualizerFragment
import com.motorola.motobuds.ui.fragment.SoundsFragment
import app.buds.ui.CaseRecordingInjector
import app.buds.ui.DangerDetectionInjector
import app.buds.ui.FindMyBudsInjector
import app.buds.ui.FindMyDeviceInjector
import app.buds.ui.FitTestFragmentInjector
import app.buds.ui.MoreInjector
import com.motorola.motobuds.ui.fragment.CaseRecordingFragment
import com.motorola.motobuds.ui.fragment.FindMyDeviceFragment
import com.motorola.motobuds.ui.fragment.MoreFragment
import app.buds.ui.AudioSharerInjector
import app.buds.ui.LeAudioInjector
import com.motorola.motobuds.ui.fragment.AudioSharerFragment
import com.motorola.motobuds.ui.fragment.LeAudioFragment
import app.buds.ui.DeviceInjector
import app.buds.ui.GestureControlsFragment
import app.buds.ui.GestureInjector
import app.buds.ui.GestureNodFragmentInjector
import app.zendadex.TutorialBottomSheetFragment
import app.zendadex.TutorialBottomSheetInjector
import base.ZendaDexFragmentInjector
import com.motorola.motobuds.ui.fragment.ZendaDexFragment
import com.motorola.motobuds.ui.fragment.zendadex.FluteGuitarTutorialFragment
import com.motorola.motobuds.ui.fragment.zendadex.OboeZendaDexFragment
import tutorial.FluteGuitarTutorialFragmentInjector
import tutorial.OboeZendaDexFragmentInjector
import app.buds.ui.SendBugInjector
import com.motorola.motobuds.ui.fragment.SendBugFragment
import app.buds.ui.GestureSettingsDialog
import app.buds.ui.ScreenInjector
import com.motorola.motobuds.ui.fragment.GestureFragment
import app.buds.ui.FirmwareUpdateFragmentInjector
import app.buds.ui.ForceOtaFragmentInjector
import app.buds.ui.OobOtaInjector
import com.motorola.motobuds.ui.fragment.FirmwareUpdateFragment
import com.motorola.motobuds.ui.fragment.ForceOtaFragment
import com.motorola.motobuds.ui.fragment.OobOtaFragment

/**
 * One per fragment instance: injects the fragment; its view models come from the activity's factory.
 */
class FragmentComponent(
    val activityComponent: ActivityComponent,
    val fragment: Fragment
) : dagger.hilt.android.components.FragmentComponent, dagger.hilt.internal.GeneratedComponent,
    DefaultViewModelFactories.FragmentEntryPoint,
    DevicesListInjector,
    DashboardInjector,
    BudsDetailInjector,
    BottomSheetInjector,
    SupportedBudsInjector,
    BudPickerInjector,
    PairDevicePageInjector,
    AddNewDeviceInjector,
    DevicePairedSetUpInjector,
    SetUpInjector,
    TutorialContainerFragmentInjector,
    SoundsFragmentInjector,
    EqualizerInjector,
    MoreInjector,
    FindMyBudsInjector,
    FindMyDeviceInjector,
    FitTestFragmentInjector,
    DangerDetectionInjector,
    AudioSharerInjector,
    LeAudioInjector,
    CaseRecordingInjector,
    GestureInjector,
    DeviceInjector,
    ScreenInjector,
    TutorialBottomSheetInjector,
    ZendaDexFragmentInjector,
    FluteGuitarTutorialFragmentInjector,
    OboeZendaDexFragmentInjector,
    GestureNodFragmentInjector,
    SendBugInjector,
    FirmwareUpdateFragmentInjector,
    OobOtaInjector,
    ForceOtaFragmentInjector {

    /**
     * Read through the activity component each time, so this component holds no copy of its own.
     */
    val appComponent: AppComponent get() = activityComponent.appComponent

    override fun inject(sendBugFragment: SendBugFragment) {
        // The commonManagerProvider value, which the LE audio and firmware update screens store as
        // mBluetoothUtils.
        sendBugFragment.bluetoothUtils = appComponent.commonManagerProvider.get()
    }

    override fun inject(devicesListFragment: DevicesListFragment) {
        devicesListFragment.preferencesManager = appComponent.createPreferencesManager()
        // A new adapter is built on every injection. It gets this component's own fragment field,
        // not the devicesListFragment argument, plus a separate createPreferencesManager result.
        devicesListFragment.mBondedDevicesAdapter = DeviceListAdapter(fragment, appComponent.createPreferencesManager())
        // preferencesManager, the adapter and commonPreferences each come from a separate
        // createPreferencesManager call. Whether they share one instance depends on that method.
        devicesListFragment.commonPreferences = appComponent.createPreferencesManager()
        devicesListFragment.motoBudsConnectivityManager = appComponent.mediaPlayerProvider.get()
    }

    override fun inject(budsDetailFragment: BudsDetailFragment) {
        budsDetailFragment.mMotoBudsPreferencesManager = appComponent.createPreferencesManager()
        budsDetailFragment.budsFeatureManager = appComponent.deviceRepositoryProvider.get()
        // The retained component's provider caches its firmware manager, so this screen and the
        // OOB update screen under the same retained scope get one instance.
        budsDetailFragment.mFirmwareManager = activityComponent.retainedComponent.firmwareManagerProvider.get()
    }

    override fun inject(rateUsBottomSheet: RateUsBottomSheet) {
        rateUsBottomSheet.mMotoBudsPreferencesManager = appComponent.createPreferencesManager()
        // analyticsTracker takes the gestureRepositoryProvider value. Other screens and the
        // companion service store that value as mBudsStats or budsStats.
        rateUsBottomSheet.analyticsTracker = appComponent.gestureRepositoryProvider.get()
        // ratingHelper takes the deviceInfoProvider value, which the detailed-info activity stores
        // as mODFLogger.
        rateUsBottomSheet.ratingHelper = appComponent.deviceInfoProvider.get()
    }

    override fun inject(addNewDeviceFragment: AddNewDeviceFragment) {
        // The scanner comes from bleScannerProvider, which nothing else in this component uses.
        addNewDeviceFragment.motoBudsBleScanner = appComponent.bleScannerProvider.get()
        addNewDeviceFragment.mBudsStats = appComponent.gestureRepositoryProvider.get()
        addNewDeviceFragment.mMotoBudsPreferencesManager = appComponent.createPreferencesManager()
    }

    override fun inject(devicePairedSetUpFragment: DevicePairedSetUpFragment) {
        devicePairedSetUpFragment.mMotoBudsPreferencesManager = appComponent.createPreferencesManager()
    }

    // The set-up screen has nothing injected.
    override fun inject(setUpFragment: SetUpFragment) {
    }

    override fun inject(tutorialBottomSheetFragment: TutorialBottomSheetFragment) {
        tutorialBottomSheetFragment.mMotoBudsPreferencesManager = appComponent.createPreferencesManager()
        // Same gestureRepositoryProvider value as the add-device and find-my-device screens.
        tutorialBottomSheetFragment.mBudsStats = appComponent.gestureRepositoryProvider.get()
    }

    override fun injectZendaDexFragment(zendaDexFragment: ZendaDexFragment) {
        zendaDexFragment.mMotoBudsPreferencesManager = appComponent.createPreferencesManager()
    }

    override fun injectFluteGuitarTutorialFragment(fluteGuitarTutorialFragment: FluteGuitarTutorialFragment) {
        fluteGuitarTutorialFragment.mMotoBudsPreferencesManager = appComponent.createPreferencesManager()
        // Every budsFeatureManager field in this component comes from deviceRepositoryProvider.
        fluteGuitarTutorialFragment.budsFeatureManager = appComponent.deviceRepositoryProvider.get()
    }

    override fun injectOboeZendaDexFragment(oboeZendaDexFragment: OboeZendaDexFragment) {
        oboeZendaDexFragment.preferencesManager = appComponent.createPreferencesManager()
    }

    override fun injectTutorialContainerFragment(tutorialContainerFragment: TutorialContainerFragment) {
        tutorialContainerFragment.mMotoBudsPreferencesManager = appComponent.createPreferencesManager()
    }

    override fun inject(soundsFragment: SoundsFragment) {
        // mTwsBudsManager takes the deviceManagerProvider value. The companion service gets the
        // same provider for both of its TWS fields.
        soundsFragment.mTwsBudsManager = appComponent.deviceManagerProvider.get()
        soundsFragment.preferencesManager = appComponent.createPreferencesManager()
        // mDolbyUtil is the gestureStoreProvider value.
        soundsFragment.mDolbyUtil = appComponent.gestureStoreProvider.get()
        // mLeAudioManager is the bluetoothScannerProvider value, shared with the LE audio screen
        // and the detailed-info activity.
        soundsFragment.mLeAudioManager = appComponent.bluetoothScannerProvider.get()
        soundsFragment.budsFeatureManager = appComponent.deviceRepositoryProvider.get()
    }

    override fun injectEqualizer(equalizerFragment: EqualizerFragment) {
        // The equalizer's only injected field is the findMyBudsProvider value.
        equalizerFragment.eqEventBus = appComponent.findMyBudsProvider.get()
    }

    override fun inject(moreFragment: MoreFragment) {
        moreFragment.budsFeatureManager = appComponent.deviceRepositoryProvider.get()
    }

    override fun injectFindMyDevice(findMyDeviceFragment: FindMyDeviceFragment) {
        findMyDeviceFragment.mMotoBudsPreferencesManager = appComponent.createPreferencesManager()
        // Same gestureRepositoryProvider value as analyticsTracker and mBudsStats elsewhere.
        findMyDeviceFragment.budsStats = appComponent.gestureRepositoryProvider.get()
    }

    // The case recording screen has nothing injected.
    override fun inject(caseRecordingFragment: CaseRecordingFragment) {
    }

    override fun inject(audioSharerFragment: AudioSharerFragment) {
        audioSharerFragment.motoBudsPreferencesManager = appComponent.createPreferencesManager()
    }

    override fun inject(leAudioFragment: LeAudioFragment) {
        leAudioFragment.mBluetoothUtils = appComponent.commonManagerProvider.get()
        // Same bluetoothScannerProvider as the sound screen, and the line above uses the same
        // commonManagerProvider as the bug-report screen.
        leAudioFragment.mLeAudioManager = appComponent.bluetoothScannerProvider.get()
    }

    override fun inject(gestureFragment: GestureFragment) {
        gestureFragment.budsFeatureManager = appComponent.deviceRepositoryProvider.get()
    }

    override fun inject(gestureControlsFragment: GestureControlsFragment) {
        gestureControlsFragment.budsFeatureManager = appComponent.deviceRepositoryProvider.get()
        // Gets the same feature source as the gesture screen and dialog, plus a preferences
        // manager.
        gestureControlsFragment.mMotoBudsPreferencesManager = appComponent.createPreferencesManager()
    }

    override fun injectScreen(gestureSettingsDialog: GestureSettingsDialog) {
        // This dialog is injected through injectScreen, as the ScreenInjector contract names it,
        // not through an inject overload.
        gestureSettingsDialog.budsFeatureManager = appComponent.deviceRepositoryProvider.get()
    }

    override fun injectFirmwareUpdateFragment(firmwareUpdateFragment: FirmwareUpdateFragment) {
        firmwareUpdateFragment.mMotoBudsPreferencesManager = appComponent.createPreferencesManager()
        // Preferences plus the commonManagerProvider value.
        firmwareUpdateFragment.mBluetoothUtils = appComponent.commonManagerProvider.get()
    }

    override fun inject(oobOtaFragment: OobOtaFragment) {
        // The same cached retained firmware manager that the buds-detail screen receives.
        oobOtaFragment.mFirmwareManager = activityComponent.retainedComponent.firmwareManagerProvider.get()
        oobOtaFragment.mMotoBudsPreferencesManager = appComponent.createPreferencesManager()
    }

    // The forced update screen has nothing injected.
    override fun injectForceOtaFragment(forceOtaFragment: ForceOtaFragment) {
    }

    /**
     * Delegates, so a fragment uses its activity's key set. Each call still makes a new builder on
     * the activity side.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        activityComponent.getHiltInternalFactoryFactory()
}
