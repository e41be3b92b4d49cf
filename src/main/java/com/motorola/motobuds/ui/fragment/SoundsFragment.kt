/*
 * Builds and keeps current the sounds settings screen for a pair of earbuds. It inflates a
 * data-bound layout, wires each switch and preference to a listener class, and observes LiveData
 * in an activity-scoped BudsDetailedInfoViewModel to refresh them. Which rows are visible comes
 * from FeatureSupportChecker through updateFeatureVisibility. That method runs when the view is
 * created, whenever the view model's stateHolder changes, and when loading finishes. The spatial
 * audio row is shown and moved to the top only when DolbyHelper reports its default profile;
 * onCreateView checks this, and onResume checks it again after a permission check. setAudioState
 * stores the audio flags and sets toastPending, which the loadingState observer later reads to
 * show at most one toast.
 */
package com.motorola.motobuds.ui.fragment

import android.bluetooth.BluetoothProfile
import android.content.pm.PackageManager
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.motorola.motobuds.common.A2dpCodecServiceListener
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import com.motorola.motobuds.common.PermissionUtils
import com.motorola.motobuds.layouts.CustomPreference
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel
import audio.dolby.DolbyHelper
import app.databinding.DualButtonBinding
import app.databinding.SettingsBindingBase
import codec.CodecStatus as CodecInfo
import app.dolby.DolbyUtil
import app.bud.features.BudsFeature
import app.bud.features.FeatureSupportChecker
import app.buds.ui.HiResVisibilityObserver
import app.buds.ui.HiltSoundsFragment
import app.buds.ui.SoundsCheckObserver
import app.buds.ui.SoundsClickListener
import app.buds.ui.SoundsLeAudioLatencyClickListener
import app.buds.ui.SoundsEnabledAlphaUpdater
import app.buds.ui.SoundsFragmentArgs
import app.buds.ui.SoundsFragmentClickHandler
import app.buds.ui.SoundsFragmentToggleListener
import app.buds.ui.SoundsOptionObserver
import app.buds.ui.SoundsPreferenceObserver
import app.buds.ui.SoundsToggleObserver
import fragments.StaticClickListener
import app.buds.ui.VolumeBoostInitObserver
import app.buds.ui.VolumeBoostSelectedObserver
import app.buds.ui.stateHolder
import app.buds.ui.toggleState
import app.buds.ui.checkState
import app.buds.ui.optionState
import app.buds.ui.preferenceState
import app.buds.ui.enabledAlpha
import app.buds.ui.versionInfo
import app.buds.ui.volumeBoostInit
import app.buds.ui.volumeBoostSelected
import app.buds.ui.hiResVisibility
import app.buds.ui.applyLowLatency
import app.buds.ui.setHiResToggle
import app.buds.ui.slSpatialAudio
import app.buds.ui.progressCard
import app.buds.ui.firstSwitch
import app.buds.ui.addId
import app.buds.ui.setEnabledAlpha
import app.buds.ui.hide
import javax.inject.Inject
import lea.MotoDesktopConnector
import app.ui.listeners.MultiCheckedChangeListener
import app.model.BudModel
import app.util.hash.ItemClickHandler
import di.TwsBudsManagerClient as BudsEntityManager

class SoundsFragment : HiltSoundsFragment<SettingsBindingBase>() {

    /**
     * Filled by dependency injection. Reading any of these lateinit fields before injection has
     * set it throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mTwsBudsManager: BudsEntityManager

    @Inject
    lateinit var preferencesManager: MotoBudsPreferencesManager

    @Inject
    lateinit var mDolbyUtil: DolbyUtil

    @Inject
    lateinit var mLeAudioManager: MotoDesktopConnector

    @Inject
    lateinit var budsFeatureManager: FeatureSupportChecker

    // The names the listeners use for the injected preferences and Dolby util.
    val mMotoBudsPreferencesManager get() = preferencesManager
    val dolbyUtil get() = mDolbyUtil

    /**
     * Holds the navigation arguments despite its name. Only macAddress is read here, for the
     * spatial audio check in onCreateView.
     */
    val activityViewModel: SoundsFragmentArgs by navArgs()

    /**
     * Fires whenever stateHolder changes, possibly off the main thread, so the visibility refresh
     * is posted to the UI thread. When the fragment has no activity or the holder is null, the
     * change is ignored.
     */
    private val stateListener = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            val address = viewModel.stateHolder.get()
            if (address != null) {
                activity?.runOnUiThread { updateFeatureVisibility(address) }
            }
        }
    }

    /**
     * Scoped to the hosting activity, so the low latency, hi-res and toast flags set here outlive
     * this fragment's view and are shared with other fragments of that activity.
     */
    val viewModel: BudsDetailedInfoViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root itself.
        binding = DataBindingUtil.inflate(inflater, 2131558525, container, false)
        // Lets LiveData expressions in the layout follow the view's lifecycle rather than the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        // A toast is shown only when setAudioState set toastPending earlier and applyLowLatency
        // now returns 0. If it returns anything else, the flag stays set and the next loadingState
        // emission tries again.
        viewModel.loadingState.observe(viewLifecycleOwner) { isFinished ->
            val vm = viewModel
            val appCtx: Context?
            if (vm.toastPending) {
                val result = vm.applyLowLatency(vm.lowLatency)
                if (result == 0) {
                    // Example: lowLatency true, hiRes false and featureEnabled true shows the
                    // first message; lowLatency false with hiRes true shows the second; any other
                    // mix shows nothing but still clears the flag.
                    if (vm.lowLatency && !vm.hiRes && vm.featureEnabled) {
                        appCtx = context
                        Toast.makeText(appCtx?.applicationContext, 2132017579, Toast.LENGTH_LONG).show()
                    } else if (!vm.lowLatency && vm.hiRes && vm.featureEnabled) {
                        appCtx = context
                        Toast.makeText(appCtx?.applicationContext, 2132017516, Toast.LENGTH_LONG).show()
                    }
                    vm.toastPending = false
                }
            }
            binding.addId(isFinished)
            // The progress card is hidden only once loading reports finished, and only if it is
            // still visible.
            if (isFinished && binding.progressCard.visibility == View.VISIBLE) {
                binding.progressCard.visibility = View.GONE
            }
            if (isFinished) {
                val address = viewModel.stateHolder.get()
                if (address != null) {
                    updateFeatureVisibility(address)
                }
            }
        }
        budsViewModel.title.value = getString(2132017957)
        binding.firstSwitch.setOnClickListener(StaticClickListener(1))
        // Registered here and removed in onDestroyView, so changes made while the view exists
        // refresh it.
        viewModel.stateHolder.addOnPropertyChangedCallback(stateListener)
        // Applies the current state at once, because the callback fires only on later changes.
        val address = viewModel.stateHolder.get()
        if (address != null) {
            updateFeatureVisibility(address)
        }
        binding.fifthSwitch.setOnCheckedChangeListener(
            MultiCheckedChangeListener(2, this)
        )
        viewModel.toggleState.observe(viewLifecycleOwner, Observer(SoundsToggleObserver(this)))
        viewModel.checkState.observe(viewLifecycleOwner, Observer(SoundsCheckObserver(this)))
        viewModel.optionState.observe(viewLifecycleOwner, Observer(SoundsOptionObserver(this)))
        viewModel.preferenceState.observe(viewLifecycleOwner, Observer(SoundsPreferenceObserver(this)))
        viewModel.enabledAlpha.observe(viewLifecycleOwner, Observer(SoundsEnabledAlphaUpdater(this)))

        // With no versionInfo yet, secondPreference keeps the visibility its layout gives it.
        val version = viewModel.versionInfo.value
        if (version != null) {
            val isEnabled = mTwsBudsManager.isSpatialAudioEnabled(activityViewModel.macAddress)
            if (isEnabled) {
                val device = viewModel.bluetoothDevice
                val desktopManager = MotoDesktopConnector.getDesktopManager()
                if (desktopManager != null) {
                    Log.d(AppLog.LogTag.tag(), "Aidl Version ${desktopManager.version} ")
                    // secondPreference is shown only if every condition holds: spatial audio is
                    // enabled for the address, a desktop manager exists, its version is at least
                    // 108, Build.DEVICE is in isSupportedDevices, the device is supported, and the
                    // version value is at least 62.0 as a float. Failing any one of them hides it.
                    if (desktopManager.version >= 108 && MotoDesktopConnector.isSupportedDevices.contains(Build.DEVICE)) {
                        Log.d(AppLog.LogTag.tag(), "current device support ${desktopManager.isDeviceSupported(device)}")
                        // Example: a version of 61.9 hides the row even when the desktop manager
                        // supports the device.
                        if (desktopManager.isDeviceSupported(device) && version.toFloat() >= 62.0f) {
                            binding.secondPreference.visibility = View.VISIBLE
                            binding.secondPreference.tag = getString(2132017548)
                        } else {
                            binding.secondPreference.visibility = View.GONE
                        }
                    } else {
                        binding.secondPreference.visibility = View.GONE
                    }
                } else {
                    binding.secondPreference.visibility = View.GONE
                }
            } else {
                binding.secondPreference.visibility = View.GONE
            }
        }
        binding.secondPreference.setOnClickListener(SoundsLeAudioLatencyClickListener(this, 0))
        binding.secondSwitch.setOnClickListener(SoundsClickListener(this, 0))
        binding.thirdSwitch.setOnClickListener(SoundsFragmentClickHandler(this, 0))
        binding.fourthSwitch.setOnClickListener(SoundsFragmentToggleListener(this, 0))
        // Without the required permissions DolbyHelper is never queried and the spatial audio row
        // is hidden.
        if (mDolbyUtil.checkPermissions(requireContext(), DolbyUtil.REQUIRED_PERMISSIONS)) {
            DolbyHelper.populateSupportedProfiles(requireContext())
            val profiles = DolbyHelper.getSupportedProfiles()
            // When the first population leaves the profile list null or empty, it is populated
            // once more before the default profile is checked.
            if (profiles == null || profiles.size == 0) {
                DolbyHelper.populateSupportedProfiles(requireContext())
            }
            if (DolbyHelper.isDefaultProfile(DolbyHelper.getDefaultProfile())) {
                binding.slSpatialAudio.setEnabledAlpha(true, 1.0f)
                binding.slSpatialAudio.background =
                    ResourcesCompat.getDrawable(
                        binding.slSpatialAudio.resources,
                        2131230950,
                        binding.slSpatialAudio.context.theme
                    )
                // Removing the row and adding it back at index 0 moves it to the top of its
                // LinearLayoutCompat parent. If the parent is another type, the row stays where it
                // is.
                val preference = binding.slSpatialAudio
                val parent = preference.parent
                val view = parent as? LinearLayoutCompat
                if (view != null) {
                    view.removeView(preference)
                    view.addView(preference, 0)
                }
            } else {
                // The hidden row is moved to the end of its parent so it sits after the visible
                // rows.
                binding.slSpatialAudio.hide()
                refreshPreferenceOrder(binding.slSpatialAudio)
            }
        } else {
            binding.slSpatialAudio.hide()
            refreshPreferenceOrder(binding.slSpatialAudio)
        }
        binding.fifthSwitch.setOnClickListener(SoundsLeAudioLatencyClickListener(this, 1))
        binding.firstPreference.setOnClickListener(SoundsClickListener(this, 1))
        binding.slSpatialAudio.setOnClickListener(SoundsFragmentClickHandler(this, 1))
        viewModel.volumeBoostInit.observe(viewLifecycleOwner, Observer(VolumeBoostInitObserver(this)))
        viewModel.volumeBoostSelected.observe(
            viewLifecycleOwner,
            Observer(VolumeBoostSelectedObserver(this))
        )
        binding.sixthSwitch.setOnClickListener(SoundsFragmentToggleListener(this, 1))
        viewModel.hiResVisibility.observe(viewLifecycleOwner, Observer(HiResVisibilityObserver(this)))
        return binding.getRoot()
    }

    override fun onDestroyView() {
        // Removed before super so that a later state change no longer reaches the view being torn
        // down.
        viewModel.stateHolder.removeOnPropertyChangedCallback(stateListener)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val device = viewModel.bluetoothDevice
        val address = device.address
        // Runs on every resume, so DolbyUtil is set up again for the current device's address each
        // time the screen returns.
        mDolbyUtil.setup(address)
        val budsEntity = mTwsBudsManager.getTouchControls(address)
        if (budsEntity != null) {
            val m = budsEntity.preset
            // Maps the touch-control preset to a summary string. Presets 1 to 4 and 63 each have
            // their own string; any other value, for example 5 or 0, gets the fallback string.
            // Without touch controls the summary is left unchanged.
            val summary = when (m) {
                1 -> getString(2132017272)
                2 -> getString(2132017257)
                3 -> getString(2132018063)
                4 -> getString(2132017472)
                63 -> getString(2132017652)
                else -> getString(2132017433)
            }
            binding.firstPreference.setSummary(summary)
        }
        // Both DolbyUtil permission checks must pass before the platform permission lists are
        // examined. Otherwise control falls through to hiding the row at the end.
        if (mDolbyUtil.checkPermissions(requireContext(), DolbyUtil.REQUIRED_PERMISSIONS)
            && mDolbyUtil.checkDolbyPermissions(
                requireContext(),
                mDolbyUtil.permissionList()
            )
        ) {
            // Either every primary permission or, failing that, every secondary one must be granted
            var granted = true
            for (permission in PermissionUtils.PRIMARY_PERMISSIONS) {
                if (ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
                    Log.i(AppLog.LogTag.tag(), "Permission Granted for $permission")
                } else {
                    Log.i(AppLog.LogTag.tag(), "Permission Denied for $permission")
                    granted = false
                    break
                }
            }
            // Reached only when a primary permission is denied. granted is reset so that the
            // result depends on the secondary list alone; an empty secondary list counts as
            // granted.
            if (!granted) {
                granted = true
                for (permission in PermissionUtils.SECONDARY_PERMISSIONS) {
                    if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                        Log.i(AppLog.LogTag.tag(), "Permission Denied for $permission")
                        granted = false
                        break
                    }
                    Log.i(AppLog.LogTag.tag(), "Permission Granted for $permission")
                }
            }
            if (granted) {
                DolbyHelper.populateSupportedProfiles(requireContext())
                val profiles = DolbyHelper.getSupportedProfiles()
                if (profiles == null || profiles.size == 0) {
                    DolbyHelper.populateSupportedProfiles(requireContext())
                }
                // Returns early on both outcomes, so the hide at the end of the method runs only
                // when a permission check failed.
                if (DolbyHelper.isDefaultProfile(DolbyHelper.getDefaultProfile())) {
                    binding.slSpatialAudio.setEnabledAlpha(true, 1.0f)
                    binding.slSpatialAudio.background =
                        ResourcesCompat.getDrawable(
                            binding.slSpatialAudio.resources,
                            2131230950,
                            binding.slSpatialAudio.context.theme
                        )
                    val preference = binding.slSpatialAudio
                    val parent = preference.parent
                    val view = parent as? LinearLayoutCompat
                    if (view != null) {
                        view.removeView(preference)
                        view.addView(preference, 0)
                    }
                    Log.i(AppLog.LogTag.tag(), "Dolby support exist, use TWS EQ")
                    // Only in the first branch is the summary built from two strings. When the
                    // profile is default and the status is true but isSupported is false,
                    // setDolbyState is not called at all. Any exception thrown by the DolbyHelper
                    // calls gives the fallback summary, with no state change from the failed step.
                    val summary = try {
                        if (DolbyHelper.isDefaultProfile(DolbyHelper.getProfile(requireContext()))) {
                            if (DolbyHelper.getStatus(requireContext())) {
                                if (DolbyHelper.isSupported(requireContext())) {
                                    if (DolbyHelper.isEnabled(requireContext())) {
                                        mDolbyUtil.setDolbyState(address, true, true)
                                        getString(2132017807) + " | " + getString(2132017507)
                                    } else {
                                        mDolbyUtil.setDolbyState(address, true, false)
                                        getString(2132017807)
                                    }
                                } else {
                                    getString(2132017807)
                                }
                            } else {
                                mDolbyUtil.setDolbyState(address, false, false)
                                getString(2132017959)
                            }
                        } else {
                            mDolbyUtil.setDolbyState(address, false, false)
                            getString(2132017959)
                        }
                    } catch (e: Throwable) {
                        getString(2132017959)
                    }
                    binding.slSpatialAudio.setSummary(summary)
                    return
                }
                binding.slSpatialAudio.hide()
                refreshPreferenceOrder(binding.slSpatialAudio)
                return
            }
        }
        binding.slSpatialAudio.hide()
        refreshPreferenceOrder(binding.slSpatialAudio)
    }

    /**
     * Stores the three flags on the shared view model. When setHiResToggle returns 0, toastPending
     * is set, and the next loadingState emission shows the matching toast.
     */
    fun setAudioState(lowLatency: Boolean, hiRes: Boolean, featureEnabled: Boolean) {
        viewModel.lowLatency = lowLatency
        viewModel.hiRes = hiRes
        viewModel.featureEnabled = featureEnabled
        // needsRefresh is only ever set to true here, never cleared, and only when hi-res is
        // turned off.
        if (!hiRes) {
            viewModel.needsRefresh = true
        }
        val result = viewModel.setHiResToggle(hiRes)
        if (result == 0) {
            viewModel.toastPending = true
        }
    }

    /**
     * The Dolby settings open: the earbuds' spatial audio as it is now is read, so that on return
     * only a change made there is sent to them.
     */
    fun onSpatialAudioLaunch() {
        mDolbyUtil.setup(viewModel.bluetoothDevice.address)
    }

    /**
     * The body line gets negativeText, the second button gets positiveText and its handler, and
     * the first button just dismisses the dialog.
     */
    fun showInfoDialog() {
        val positiveText = getString(2132017498)
        val negativeText = getString(2132017514)
        val bindingCustom = DualButtonBinding.inflate(layoutInflater)
        bindingCustom.secondText.text = getString(2132017515)
        bindingCustom.firstText.text = negativeText
        bindingCustom.secondButton.text = positiveText
        bindingCustom.firstButton.text = getString(2132017313)
        val builder = MaterialAlertDialogBuilder(requireContext(), 0)
        builder.setView(bindingCustom.root)
        val dialog = builder.create()
        // The handler receives the dialog so that it can dismiss it after acting.
        bindingCustom.secondButton.setOnClickListener(ItemClickHandler(this, 2, dialog))
        bindingCustom.firstButton.setOnClickListener {
            dialog.dismiss()
        }
        // Tapping outside does not close the dialog; only the two buttons do.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        // setLayout takes effect only after show(), because the window is set up by then. The
        // width is 90% of the screen, so a screen 1080 px wide gives 972 px.
        dialog.window?.setLayout(
            (resources.displayMetrics.widthPixels * 0.90).toInt(),
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        // The attributes are changed and then written back so that the bottom-centred gravity and
        // the vertical offset from the dimension resource apply to the shown window.
        val attrs = dialog.window?.attributes
        attrs?.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        attrs?.y = resources.getDimensionPixelSize(2131165365)
        dialog.window?.attributes = attrs
    }

    /**
     * Each call sets secondSwitch and fifthSwitch from the auto-volume and game-mode features.
     * fourthSwitch is hidden outright only when hi-res is unsupported; otherwise it is shown or
     * hidden after an asynchronous codec lookup.
     */
    fun updateFeatureVisibility(deviceId: String) {
        binding.secondSwitch.visibility =
            if (budsFeatureManager.isFeatureEnabled(deviceId, BudsFeature.AUTO_VOLUME, null))
                View.VISIBLE
            else
                View.GONE

        binding.fifthSwitch.visibility =
            if (budsFeatureManager.isFeatureEnabled(deviceId, BudsFeature.GAME_MODE, null))
                View.VISIBLE
            else
                View.GONE

        // When hi-res is enabled but deviceId is not one of the three listed model names, or
        // Bluetooth connect permission is missing, fourthSwitch keeps its current visibility.
        if (budsFeatureManager.isFeatureEnabled(deviceId, BudsFeature.HI_RES, null)) {
            val bdRates = listOf(
                BudModel.BASS.modelName,
                BudModel.UKE.modelName,
                BudModel.GUITAR25.modelName
            )
            if (bdRates.contains(deviceId)) {
                context?.let { ctx ->
                    val device = viewModel.bluetoothDevice
                    // May be invoked from a Bluetooth callback thread, so the visibility change is
                    // posted to the UI thread. A null codec hides the switch.
                    val onCodecInfo: (CodecInfo?) -> Unit = { codec ->
                        activity?.runOnUiThread {
                            binding.fourthSwitch.visibility =
                                if (codec != null) View.VISIBLE else View.GONE
                        }
                    }
                    val adapter = (ctx.getSystemService("bluetooth") as BluetoothManager).adapter
                    if (ContextCompat.checkSelfPermission(ctx, "android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED) {
                        // Profile 2 is A2DP
                        if (adapter.getProfileConnectionState(BluetoothProfile.A2DP) != BluetoothProfile.STATE_CONNECTED) {
                            Log.w(
                                AppLog.LogTag.tag(),
                                "Device ${device.address} not connected to A2DP, skipping codec fetch"
                            )
                            // Without an A2DP connection no proxy is requested, and the switch is
                            // hidden through the same callback.
                            onCodecInfo(null)
                        } else {
                            // The listener receives the adapter and device so it can read the
                            // codec once the proxy connects and then report it through
                            // onCodecInfo.
                            adapter.getProfileProxy(
                                ctx,
                                A2dpCodecServiceListener(adapter, device, onCodecInfo),
                                2
                            )
                        }
                    }
                }
            }
        } else {
            binding.fourthSwitch.visibility = View.GONE
        }

        // Only a model whose supported flag is false gets the alternative fifthSwitch summary.
        if (!isSupported(deviceId)) {
            binding.fifthSwitch.setSummary(getString(2132017482))
        }
    }

    companion object {
        val TAG = AppLog.LogTag.tag()

        /**
         * Unknown and null product names both count as supported; false is returned only for a
         * listed model whose supported flag is false.
         */
        fun isSupported(productName: String?): Boolean {
            if (productName == null) return true

            val model = BudModel.allModels.firstOrNull { it.modelName == productName }
            return model?.supported ?: true
        }

        /**
         * Moves the preference to the end of its LinearLayoutCompat parent. With a null preference
         * or any other parent type, nothing happens.
         */
        fun refreshPreferenceOrder(preference: CustomPreference?) {
            val preferenceList = (preference?.parent as? LinearLayoutCompat)
            preferenceList?.let { list ->
                list.removeView(preference)
                list.addView(preference)
            }
        }
    }
}
