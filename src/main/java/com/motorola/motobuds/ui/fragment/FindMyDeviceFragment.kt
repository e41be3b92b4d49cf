/*
 * Shows a card for the Google Find My Device app. Its button opens the app when a launch intent
 * for it exists, and its switch stores an on or off value per bud MAC address in preferences.
 * onResume re-checks whether the app is installed and restores the switch from preferences, so the
 * click handler reads a flag that is refreshed on every resume.
 */
package com.motorola.motobuds.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.SwitchCardBinding
import javax.inject.Inject
import metrics.BudsStats
import app.buds.ui.FindMyDeviceFragmentArgs as FindMyDeviceArgs
import app.buds.ui.FindMyDeviceFragmentBase
import app.buds.ui.LaunchFmdAppCoroutine
import kotlinx.coroutines.launch

@AndroidEntryPoint
class FindMyDeviceFragment : FindMyDeviceFragmentBase<SwitchCardBinding>() {
    @Inject
    lateinit var mMotoBudsPreferencesManager: MotoBudsPreferencesManager

    @Inject
    lateinit var budsStats: BudsStats

    /**
     * This is overwritten on each resume before the user can tap, and only the button handler
     * reads it.
     */
    var googleAppInstalled = true

    val args: FindMyDeviceArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = SwitchCardBinding.inflate(inflater, container, false)
        binding!!.lifecycleOwner = viewLifecycleOwner
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        budsViewModel.setHeaderVisible(true)
        budsViewModel.setTitle(getString(com.motorola.motobuds.R.string.find_my_device_title))

        binding!!.button.setOnClickListener {
            if (googleAppInstalled) {
                // Even when the flag is true, a null launch intent does nothing, and
                // LaunchFmdAppCoroutine runs only after the app has been started.
                requireActivity().packageManager.getLaunchIntentForPackage("com.google.android.apps.adm")?.let {
                    startActivity(it)
                    lifecycleScope.launch { LaunchFmdAppCoroutine(this@FindMyDeviceFragment)() }
                }
            }
        }

        binding!!.card.setOnClickListener {
            // Toggling from the card fires the switch listener below, so tapping the card and
            // tapping the switch both save the preference.
            binding!!.toggleSwitch.toggle()
        }


        binding!!.toggleSwitch.setOnCheckedChangeListener { _, isChecked ->
            mMotoBudsPreferencesManager.setFmdToggled(args.macAddress, isChecked)
        }
    }

    override fun onResume() {
        super.onResume()

        var launchIntent: Intent? = null
        try {
            // Any exception leaves the intent null, so the app then counts as not installed.
            launchIntent = requireActivity().applicationContext.packageManager.getLaunchIntentForPackage("com.google.android.apps.adm")
        } catch (e: Exception) {
            // Treated as not installed
        }
        googleAppInstalled = launchIntent != null
        // An address with no stored entry shows the switch as off.
        val toggleEnabled = mMotoBudsPreferencesManager.fmdToggledData.getOrDefault(args.macAddress, false)
        // If the stored value differs from the current switch state, this fires the change
        // listener, which writes the same value back for this address.
        binding!!.toggleSwitch.isChecked = toggleEnabled
    }

    companion object {
        private const val ZERO_VALUE = 0
    }
}
