/*
 * Runs one of five actions on the buds detail screen, picked by the actionId given at
 * construction, so each clickable element gets its own instance. Ids 0 and 1 open other screens
 * for the device, 2 drives the danger detection switch, 3 hides the firmware section, and any
 * other id asks the launcher to pin the resizable widget. Every branch works on the fragment's
 * shared deviceInfo, binding, viewModel and navigation controller.
 */
package app.buds.ui

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.BudsRegistry
import com.motorola.motobuds.layouts.CustomSwitchPreference
import com.motorola.motobuds.ui.fragment.BudsDetailFragment
import com.motorola.motobuds.widget.BudsResizeWidgetProvider

/**
 * Click handler of the buds detail screen; [actionId] selects the action to run.
 */
class BudsDetailClickListener(
    private val fragment: BudsDetailFragment,
    private val actionId: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionId) {
            0 -> {
                // The target screen receives the device's MAC address in a bundle under the
                // "macAddress" key.
                fragment.findNavController().navigate(R.id.navigate_to_device_connectivity, bundleOf("macAddress" to fragment.deviceInfo.macAddress), null)
            }

            1 -> {
                val args = ActionsLaunchOthersFragment(fragment.deviceInfo.macAddress)
                BudsRegistry.navigateSafely(fragment.findNavController(), args)
            }

            2 -> {
                // Clicks from any view other than a CustomSwitchPreference are ignored.
                val pref = view as? CustomSwitchPreference ?: return
                // Turning the switch on does not enable the feature here: the switch is set back
                // to off and the danger detection screen opens instead. Turning it off passes
                // false straight to the view model.
                if (pref.isChecked) {
                    pref.isChecked = false
                    val directions =
                        ActionFragmentBudsDetailsToFragmentDangerDetection(fragment.deviceInfo.macAddress)
                    BudsRegistry.navigateSafely(
                        fragment.findNavController(),
                        directions
                    )
                } else {
                    fragment.viewModel.setDangerDetection(pref.isChecked)
                }
            }

            3 -> {
                fragment.binding.setFirmwareVisible(false)
            }

            else -> {
                // Asks the launcher to pin the resizable buds widget.
                val context = fragment.requireContext()
                val appWidgetManager = context.getSystemService(AppWidgetManager::class.java)
                Log.d(AppLog.tag(), "requesting PinAppWidget")
                val intent = Intent(context, BudsResizeWidgetProvider::class.java).apply {
                    action = "motorola.appwidget.action.APPWIDGET_ADDED_FEEDBACK"
                }
                // Request code 0 with FLAG_UPDATE_CURRENT makes repeated clicks share one pending
                // broadcast, refreshed with the latest intent. The launcher sends it to
                // BudsResizeWidgetProvider once the widget is pinned.
                val pendingIntent = PendingIntent.getBroadcast(
                    context,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
                val provider = ComponentName(context, BudsResizeWidgetProvider::class.java)
                appWidgetManager!!.requestPinAppWidget(provider, Bundle(), pendingIntent)
            }
        }
    }
}
