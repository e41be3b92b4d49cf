/*
 * Presents a found pair of earbuds for setup and then switches the same screen to an onboarding
 * pager. onCreateView inflates the layout, lowers the pair button when extra bottom margin is
 * needed and posts CONNECT_SUCCESS. onViewCreated fills in the name, colour and model from the
 * navigation arguments and gives the pair button to a DeviceClickListener. ConnectStateObserver,
 * on a true value, hides the paired content, builds a two-page onboarding pager and wires one of
 * two button layouts to the listeners. launchBudsDetailedActivity then either ends the activity
 * with the device's MAC address or navigates to the pairing fragment. onDestroyView resets the
 * shared view-model flags this screen changed.
 */
package com.motorola.motobuds.ui.fragment

import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.click.NavigationClickDispatcher
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.BudsRegistry
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import com.motorola.motobuds.data.BTDeviceDetails
import com.motorola.motobuds.ui.activity.HomeActivity
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel
import javax.inject.Inject
import app.databinding.ThreeIncludeBinding
import app.buds.ui.HiltDevicePairedSetUpFragment
import app.buds.ui.DevicePairedSetUpFragmentArgs
import app.buds.ui.WelcomeState
import app.pairing.ui.DeviceClickListener
import app.pairing.ui.OnboardingAdapter
import app.pairing.ui.SurveyClickListener
import app.model.BudModel
import app.pairing.ui.PageItem
import app.buds.ui.FragmentClickListener
import androidx.activity.enableEdgeToEdge
import app.solremex.OnboardingSkipListener

class DevicePairedSetUpFragment : HiltDevicePairedSetUpFragment<ThreeIncludeBinding>() {

    @Inject
    lateinit var mMotoBudsPreferencesManager: MotoBudsPreferencesManager

    /**
     * Despite its name, this holds the navigation arguments, not a view model; onViewCreated reads
     * deviceDetails from it.
     */
    private val viewModel: DevicePairedSetUpFragmentArgs by navArgs()

    /** The earbuds being set up, linked and heard as the detail screen hears them (their in-ear report). */
    val earbudsViewModel: BudsDetailedInfoViewModel by viewModels()
    override
    fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.three_include,
            viewGroup,
            false
        )
        // Each inflation starts from the layout's own margin, so the extra 60 pixels is added once
        // per view, not accumulated.
        if (BudsRegistry.CommonHelper.needsExtraBottomMargin()) {
            val layoutparams = binding!!.deviceInfo.pairButton.layoutParams as ConstraintLayout.LayoutParams
            layoutparams.bottomMargin = (layoutparams.bottomMargin) + 60
            binding!!.deviceInfo.pairButton.layoutParams = layoutparams
        }
        binding!!.lifecycleOwner = this
        // postValue delivers on a later main-thread pass, so observers see CONNECT_SUCCESS after
        // this view is returned, not immediately.
        budsViewModel.welcomeState.postValue(
            WelcomeState.CONNECT_SUCCESS
        )
        return binding!!.root
    }
    override
    fun onDestroyView() {
        super.onDestroyView()
        // The flags set with value change at once, while the postValue calls land on a later
        // main-thread pass; together they undo what ConnectStateObserver switched on.
        budsViewModel.isWelcomeVisible.value = false
        budsViewModel.isBackVisible.value = false
        budsViewModel.isCloseVisible.postValue(false)
        budsViewModel.welcomeState.postValue(WelcomeState.CONNECT_SUCCESS)
    }

    override
    fun onViewCreated(
        view: View,
        bundle: Bundle?
    ) {
        super.onViewCreated(view, bundle)
        val nearByDeviceType = viewModel

        budsViewModel.toggleToolbar(show = false)
        budsViewModel.title.value = getString(R.string.set_up_text)
        binding!!.deviceInfo.deviceName.text = context?.getString(
            R.string.name_typical_dialog_title,
            nearByDeviceType.deviceDetails.name
        )
        binding!!.deviceInfo.setColor(nearByDeviceType.deviceDetails.colorId)
        binding!!.deviceInfo.setModel(nearByDeviceType.deviceDetails.modelId)
        binding!!.deviceInfo.pairButton.setOnClickListener(DeviceClickListener(this, 2, nearByDeviceType.deviceDetails))
    }

    /**
     * A nested class, not an inner one, so it reaches the fragment through the constructor. Every
     * step goes through fragment.binding!!, so it must only fire while the fragment's view exists.
     */
    class ConnectStateObserver(
        private val fragment: DevicePairedSetUpFragment,
        private val details: BTDeviceDetails
    ) : Observer<Boolean?> {
        override
        fun onChanged(value: Boolean?) {
            // Null and false leave the screen unchanged; only an explicit true switches to
            // onboarding.
            if (value == true) {
                fragment.budsViewModel.title.value = ""
                fragment.budsViewModel.isWelcomeVisible.value = true
                // Hiding the paired content and showing the onboarding progress swaps the two
                // parts of the same inflated layout instead of navigating.
                fragment.binding!!.pairedContent.contentFrame.visibility = View.GONE
                fragment.binding!!.onboarding.progress.visibility = View.VISIBLE
                fragment.budsViewModel.isBackVisible.value = false
                fragment.budsViewModel.isCloseVisible.postValue(false)
                fragment.budsViewModel.welcomeState.postValue(WelcomeState.WELCOME_SCREEN)
                // The selected device is cleared so nothing keeps pointing at the device that was
                // just set up.
                fragment.budsViewModel.selectedDevice.value = null
                fragment.budsViewModel.toggleToolbar(show = false)
                val string = fragment.getString(R.string.welcome_title)
                val string2 = fragment.getString(R.string.welcome_desc)
                val string3 = fragment.getString(R.string.magic_mode_best_enhanced_title)
                val string4 = fragment.getString(R.string.magic_mode_best_enhanced_description)
                // Exactly two pages are built: the welcome texts and the enhanced mode texts, both
                // with a null third argument.
                val pages = arrayListOf(
                        PageItem(string, string2, null),
                        PageItem(string3, string4, null)
                )
                val onboardingAdapter = OnboardingAdapter(
                    fragment.requireContext(),
                    pages,
                    OnboardingAdapter.Kind.PAGE_VIEW
                )
                fragment.binding!!.onboarding.vpParent.adapter = onboardingAdapter
                fragment.binding!!.onboarding.firstDotsIndicator.attachTo(fragment.binding!!.onboarding.vpParent)
                // With swiping turned off, the pager can only change page through code run by the
                // button listeners wired below.
                fragment.binding!!.onboarding.vpParent.isUserInputEnabled = false
                val mBinding = fragment.binding!!
                // Both onboarding bars get 100 extra pixels of bottom margin, on top of whatever
                // the layout defines, on the same condition that added 60 to the pair button.
                if (BudsRegistry.CommonHelper.needsExtraBottomMargin()) {
                    val mOnboardingbinding = mBinding.onboarding
                    val layoutparams = mOnboardingbinding.bottomLayout.layoutParams as ConstraintLayout.LayoutParams
                    layoutparams.bottomMargin = (layoutparams.bottomMargin) + 100
                    mOnboardingbinding.bottomLayout.layoutParams = layoutparams
                    val topLayoutlayoutparams = mOnboardingbinding.topLayout.layoutParams as ConstraintLayout.LayoutParams
                    topLayoutlayoutparams.bottomMargin = (topLayoutlayoutparams.bottomMargin) + 100
                    mOnboardingbinding.topLayout.layoutParams = topLayoutlayoutparams
                }
                // The alternate layout uses the second dots indicator with skip and close buttons
                // in the bottom bar and hides the top bar. The other path shows the top bar with
                // next and previous buttons instead.
                if (BudsRegistry.CommonHelper.isAlternateOnboarding()) {
                    val mOnboardingbinding = fragment.binding!!.onboarding
                    mOnboardingbinding.secondDotsIndicator.attachTo(fragment.binding!!.onboarding.vpParent)
                    mOnboardingbinding.topLayout.visibility = View.INVISIBLE
                    mOnboardingbinding.bottomLayout.visibility = View.VISIBLE
                    mOnboardingbinding.skipButton.setOnClickListener(OnboardingSkipListener(1, fragment, details, mOnboardingbinding))
                    mOnboardingbinding.closeButton.setOnClickListener(NavigationClickDispatcher(7, mOnboardingbinding))
                } else {
                    fragment.binding!!.onboarding.topLayout.visibility = View.VISIBLE
                    fragment.binding!!.onboarding.nextButton.setOnClickListener(SurveyClickListener(fragment, 4, details))
                    fragment.binding!!.onboarding.previousButton.setOnClickListener(FragmentClickListener(7, fragment))
                }
                // Edge-to-edge is enabled only when no extra bottom margin was applied, so the two
                // adjustments are never used together.
                if (!BudsRegistry.CommonHelper.needsExtraBottomMargin()) {
                    fragment.requireActivity().enableEdgeToEdge()
                }

            }
        }
    }

    /**
     * Ends setup in one of two ways. If the MAC address is already stored, the fragment is
     * detached, or the model is OBOE, it takes the finishing path. Otherwise it navigates on to
     * pairing with the device, model and colour. When the fragment is detached, the finishing path
     * does nothing.
     */
    fun launchBudsDetailedActivity(details: BTDeviceDetails) {
        Log.d(TAG, "launchBudsDetailedActivity: device: $details first launch: null")
        // For example, an OBOE device whose MAC address is not stored still finishes here instead
        // of going to the pairing screen.
        if (mMotoBudsPreferencesManager.isBudsMacAddress(details.macAddress) || !isAdded || details.modelId == BudModel.OBOE.modelId) {
            if (isAdded) {
                // When the activity was started for pairing, HomeActivity is relaunched with the
                // MAC address and the same action. Otherwise the address goes back to the caller
                // as an OK result.
                if (requireActivity().intent.action == "action_launch_from_pairing") {
                    val intent = Intent(requireContext(), HomeActivity::class.java)
                    intent.putExtra("macAddress", details.macAddress)
                    intent.setAction("action_launch_from_pairing")
                    startActivity(intent)
                } else {
                    val intent = Intent()
                    intent.putExtra("macAddress", details.macAddress)
                    requireActivity().setResult(Activity.RESULT_OK, intent)
                }
                // Both branches end the current activity, so the user never returns to this setup
                // screen.
                requireActivity().finish()
            }
        } else {
            // The device is stored under the platform's BluetoothDevice.EXTRA_DEVICE key, with the
            // model and colour ids next to it, for the pairing destination.
            val bundle = Bundle()
            bundle.putParcelable(BluetoothDevice.EXTRA_DEVICE, details.device)
            bundle.putString("extra_model", details.modelId)
            bundle.putString("extra_color", details.colorId)
            findNavController().navigate(R.id.action_deviceNearByFragmentDynamic_to_fragment_pairing_fragment, bundle, null)
        }
    }

    companion object {
        private val TAG = AppLog.defaultTag()
    }
}
