/*
 * Bottom sheet whose two buttons each write the user's answer to the shared settings and then
 * dismiss it. The detail screen later reads those keys to decide whether to show the sheet again.
 */
package smartconnect

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.databinding.DataBindingUtil
import app.databinding.ButtonPanelBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.motorola.motobuds.R

/**
 * The Smart Connect prompt the detail screen shows (BudsDetailFragment.setUIEnabled). Its first
 * button takes the prompt as answered ("smart_connect_download_banner": not shown again), its
 * second puts it off: "timestamp_smart_connect" is when, and the detail screen shows it again five
 * days later. Both are kept with the app's other settings ("settings_pref").
 */
class SmartConnectBottomSheet : BottomSheetDialogFragment() {

    private var binding: ButtonPanelBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the dialog, not the container, adds the returned root.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sc_bottom_sheet, container, false)
        val preferences = requireContext().getSharedPreferences("settings_pref", Context.MODE_PRIVATE)
        binding!!.primaryButton.setOnClickListener {
            // The core-ktx edit block applies both changes together when it ends.
            preferences.edit {
                putBoolean("smart_connect_download_banner", true)
                // Zero clears any time left by an earlier postponement.
                putLong("timestamp_smart_connect", 0L)
            }
            dismiss()
        }
        binding!!.secondaryButton.setOnClickListener {
            // Milliseconds since the epoch; the later five-day check is measured from this value.
            preferences.edit { putLong("timestamp_smart_connect", System.currentTimeMillis()) }
            dismiss()
        }
        return binding!!.root
    }
}
