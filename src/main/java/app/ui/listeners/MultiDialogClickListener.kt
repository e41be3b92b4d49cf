/*
 * Handles dialog clicks for three screens selected by type: the landing CTA dialog, the equalizer
 * dialog, and a sounds-screen dialog that launches an external app. Each branch casts target to
 * its own screen class, so type and target must be created together.
 */
package app.ui.listeners

import android.content.DialogInterface
import android.content.Intent
import android.util.Log
import android.view.View
import com.motorola.motobuds.ui.activity.LandingPageActivity
import com.motorola.motobuds.ui.fragment.EqualizerFragment
import com.motorola.motobuds.ui.fragment.SoundsFragment
import com.motorola.motobuds.viewmodel.GestureControlsViewModel
import app.buds.ui.GestureControlsFragment
import android.graphics.Color
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import app.dolby.DolbyUtil

class MultiDialogClickListener(
    val type: Int,
    val target: Any,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (this.type) {
            0 -> {
                val activity = target as LandingPageActivity
                // -102 signals that the user agreed to the CTA dialog
                if (which == -102) {
                    // Shows the landing root layout, makes both system bars transparent with the
                    // dark style, and saves cta_dialog_agreed. Any other button leaves all three
                    // unchanged.
                    activity.binding.landingPageBinding.rootLayout.setVisibility(View.VISIBLE)
                    activity.enableEdgeToEdge(SystemBarStyle.dark(Color.TRANSPARENT), SystemBarStyle.dark(Color.TRANSPARENT))
                    activity.preferencesManager.sharedPreferences.edit().putBoolean("cta_dialog_agreed", true).apply()
                }
            }
            1 -> {
                val fragment = target as EqualizerFragment
                // Applies the equalizer mode held by the fragment, then dismisses. The fragment's
                // equalizerMode must already be set when this click arrives.
                fragment.viewModel.applyEqualizerMode(fragment.equalizerMode)
                fragment.dismissDialog()
            }
            else -> {
                val fragment2 = target as SoundsFragment
                fragment2.dolbyUtil
                val context = fragment2.requireContext()
                // This is null when the package has no launch intent; setFlags is then skipped
                // through the safe call and startActivity is skipped as well.
                val launchIntentForPackage = context.packageManager.getLaunchIntentForPackage(DolbyUtil.DOLBY_PACKAGE)
                launchIntentForPackage?.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                if (launchIntentForPackage != null) context.startActivity(launchIntentForPackage)
                // The dialog is dismissed whether or not the app could be launched.
                dialog?.dismiss()
            }
        }
    }
}
