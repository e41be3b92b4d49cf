/*
 * Shows the setup-complete screen for a just-paired device and hands the device back when done.
 * onViewCreated reads the device from navigation arguments, sets the title, wires both buttons to
 * click handlers with that device, and shows or hides the card by model. finishWithDevice either
 * opens the home screen or returns the MAC address to the caller, and it always finishes the
 * activity.
 */
package com.motorola.motobuds.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs
import app.buds.ui.HiltTutorialContainerFragment
import app.buds.ui.TutorialContainerFragmentArgs
import app.databinding.CardButtonsBinding
import app.di.putBooleanPreference
import app.model.BudModel
import app.util.hash.ItemClickHandler
import app.pairing.ui.DeviceClickListener
import com.motorola.motobuds.R
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import com.motorola.motobuds.data.BTDeviceDetails
import com.motorola.motobuds.ui.activity.HomeActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class TutorialContainerFragment : HiltTutorialContainerFragment<CardButtonsBinding>() {

    companion object {
        const val TUTORIAL_DEFAULT = 0
    }

    @Inject
    lateinit var mMotoBudsPreferencesManager: MotoBudsPreferencesManager

    /**
     * Reading args throws if the fragment has no navigation arguments.
     */
    private val args: TutorialContainerFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate<CardButtonsBinding>(inflater, R.layout.card_buttons, container, false).apply {
            lifecycleOwner = this@TutorialContainerFragment
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val loaderArgs = args
        budsViewModel.title.postValue(getString(R.string.setup_complete_title))
        budsViewModel.clearClassicBTProfileDownload(false)
        val device = loaderArgs.deviceDetails
        val listener = DeviceClickListener(this, 5, device)
        binding.positiveButton.setOnClickListener(listener)
        binding.negativeButton.setOnClickListener(ItemClickHandler(this, 3, device))

        // The else branch sets VISIBLE explicitly, so every model but OBOE shows the card
        // regardless of the layout default.
        if (device.modelId == BudModel.OBOE.model) {
            binding.card.visibility = View.GONE
            mMotoBudsPreferencesManager.putBooleanPreference("show_moto_ai_dialog", false)
        } else {
            binding.card.visibility = View.VISIBLE
        }
    }

    fun finishWithDevice(device: BTDeviceDetails) {
        // Only this exact action string leads to the home screen; any other or null action returns
        // a result.
        if (requireActivity().intent.action == "action_launch_from_pairing") {
            val intent = Intent(requireContext(), HomeActivity::class.java).apply {
                putExtra("macAddress", device.macAddress)
                action = "action_launch_from_pairing"
            }
            startActivity(intent)
        } else {
            val intent = Intent().apply {
                putExtra("macAddress", device.macAddress)
            }
            // The result reaches the caller once finish() below runs.
            requireActivity().setResult(Activity.RESULT_OK, intent)
        }
        // Runs in both branches, so the activity ends after starting home or setting the result.
        requireActivity().finish()
    }
}
