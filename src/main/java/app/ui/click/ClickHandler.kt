/*
 * Routes one View click to one of several screen actions, chosen by the integer type given at
 * construction. The target is cast to the class that type expects, so a mismatched pair throws
 * ClassCastException only when the click happens. Handlers open external pages through implicit
 * intents, dismiss or finish the owning dialog, sheet or activity, show anchored popup menus, or
 * move through the navigation graph. No state is kept between clicks, and a type matching no
 * branch does nothing.
 */
package app.ui.click

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.PopupMenu
import androidx.appcompat.widget.PopupMenu as AppCompatPopupMenu
import androidx.navigation.fragment.findNavController
import app.buds.ui.GestureControlsFragment
import app.buds.ui.GestureResetMenuListener
import app.buds.ui.SetupToTutorialAction
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as BottomSheetFragment
import com.motorola.motobuds.R
import com.motorola.motobuds.common.BudsRegistry
import com.motorola.motobuds.data.BTDeviceDetails
import com.motorola.motobuds.ui.activity.AboutAppActivity
import com.motorola.motobuds.ui.activity.BluetoothOffActivity
import com.motorola.motobuds.ui.activity.TutorialActivity
import com.motorola.motobuds.ui.fragment.BudPickerFragment
import com.motorola.motobuds.ui.fragment.GestureNodFragment
import com.motorola.motobuds.ui.fragment.PairDevicePageFragment
import com.motorola.motobuds.ui.fragment.SetUpFragment
import com.motorola.motobuds.ui.fragment.zendadex.FluteGuitarTutorialFragment
import java.util.Locale

// One click listener shared by many screens; [type] selects the handler for [target].
class ClickHandler(
    private val type: Int,
    private val target: Any
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {

            // BottomSheetFragment — market link
            2 -> {
                val sheet = target as BottomSheetFragment
                // A sheet that is no longer attached has a null context, so the store launch is
                // skipped but the sheet is still dismissed below.
                sheet.context?.let { ctx ->
                    val uri = Uri.parse("market://details?id=com.motorola.mobiledesktop")
                    val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                        // The store page is started in a new task rather than on this app's back
                        // stack.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    try {
                        ctx.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Log.e("ClickHandler", "No activity to open the store page", e)
                    }
                }
                sheet.dismiss()
            }

            // AlertDialog — dismiss
            3 -> {
                val dialog = target as AlertDialog
                dialog.dismiss()
            }

            // AboutAppActivity — open the privacy page
            4 -> {
                val activity = target as AboutAppActivity
                val TAG = AboutAppActivity.TAG
                val baseUrlPrivacy = "https://docs.vendor.example/hc/apps/privacy/product/"
                val fallbackPrivacyUrl = "${baseUrlPrivacy}en-us"
                // Builds a lowercase language-country key such as "en-us"; with an empty country
                // it becomes "en-", which fails the lookup and falls back.
                val locale = "${Locale.getDefault().language.lowercase(Locale.ROOT)}-" +
                        Locale.getDefault().country.lowercase(Locale.ROOT)
                // Only keys listed in supportedLocales get their own page; any other locale uses
                // the en-us page.
                val defaultUrl =
                    if (BudsRegistry.CommonHelper.supportedLocales.contains(locale)) {
                        "$baseUrlPrivacy$locale"
                    } else {
                        fallbackPrivacyUrl
                    }
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(defaultUrl)
                }
                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // With no app able to view the URL, the same address is shown inside the app
                    // instead.
                    Log.e(TAG, "Error opening browser: launch Web view")
                    activity.showWebFragment(R.string.view_website, defaultUrl)
                }
            }

            // BluetoothOffActivity — close
            5 -> {
                val activity = target as BluetoothOffActivity
                // finishAffinity also finishes the activities below this one in the current task
                // that share its affinity.
                activity.finishAffinity()
            }

            // TutorialActivity — close
            6 -> {
                val activity = target as TutorialActivity
                // finishAndRemoveTask also removes the task from the recents list.
                activity.finishAndRemoveTask()
            }

            // GestureControlsFragment — options menu
            12 -> {
                val fragment = target as GestureControlsFragment
                // The clicked view is required as the menu anchor, so a null view throws here.
                val anchor = view!!
                AppCompatPopupMenu(fragment.requireContext(), anchor).apply {
                    menuInflater.inflate(R.menu.buds_feature_options, menu)
                    setOnMenuItemClickListener(fragment.onMenuItemClickListener)
                    show()
                }
            }

            // GestureNodFragment — options menu
            13 -> {
                val fragment = target as GestureNodFragment
                val anchor = view!!
                // Unlike type 12, this uses the framework PopupMenu aligned to the anchor's start
                // edge, and item clicks go to a GestureResetMenuListener wrapping the fragment.
                PopupMenu(
                    fragment.requireContext(),
                    anchor,
                    Gravity.START
                ).apply {
                    menuInflater.inflate(R.menu.buds_feature_options, menu)
                    setOnMenuItemClickListener(GestureResetMenuListener(fragment))
                    show()
                }
            }

            // PairDevicePageFragment — close
            16 -> {
                val fragment = target as PairDevicePageFragment
                fragment.findNavController().navigateUp()
            }

            // SetUpFragment
            18 -> {
                val fragment = target as SetUpFragment
                val device = fragment.btDevice
                // Copies the device's name and address together with the fragment's model and
                // color into the argument for the tutorial action.
                val btDeviceDetails = BTDeviceDetails(
                    device,
                    device.name,
                    device.address,
                    fragment.model,
                    fragment.color,
                )
                val directions = SetupToTutorialAction(btDeviceDetails)
                fragment.findNavController().navigate(directions)
            }

            // BudPickerFragment
            19 -> {
                val picker = target as BudPickerFragment
                picker.dismiss()
            }

            // FluteGuitarTutorialFragment
            21 -> {
                val fragment = target as FluteGuitarTutorialFragment
                // Pops every destination above fwDisconnectedFragment and keeps that one; if it is
                // not on the back stack nothing is popped.
                fragment.findNavController().popBackStack(R.id.fwDisconnectedFragment, false)
                // The log screen is pushed next, receiving the connected device's address under
                // the "macAddress" key.
                fragment.findNavController().navigate(R.id.dumpLogFragment, Bundle().apply { putString("macAddress", fragment.detailedInfoViewModel.bluetoothDevice.address) })
            }

        }
    }
}
