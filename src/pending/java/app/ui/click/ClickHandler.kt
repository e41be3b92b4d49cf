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
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.buds.protocol.CommandResponse
import app.buds.ui.GestureControlsFragment
import app.buds.ui.GestureResetMenuListener
import app.buds.ui.GestureSettingsDialog
import app.buds.ui.RateUsBottomSheet
import app.buds.ui.SetupToTutorialAction
import app.hilt.BottomSheetFragment
import com.motorola.motobuds.R
import com.motorola.motobuds.common.BudsRegistry
import com.motorola.motobuds.data.BTDeviceDetails
import com.motorola.motobuds.ui.activity.AboutAppActivity
import com.motorola.motobuds.ui.activity.BluetoothOffActivity
import com.motorola.motobuds.ui.activity.TutorialActivity
import com.motorola.motobuds.ui.fragment.AddNewDeviceFragment
import com.motorola.motobuds.ui.fragment.BudPickerFragment
import com.motorola.motobuds.ui.fragment.FindMyBudsFragment
import com.motorola.motobuds.ui.fragment.FindMyDeviceFragment
import com.motorola.motobuds.ui.fragment.FirmwareUpdateFragment
import com.motorola.motobuds.ui.fragment.FitTestFragment
import com.motorola.motobuds.ui.fragment.GestureNodFragment
import com.motorola.motobuds.ui.fragment.MoreFragment
import com.motorola.motobuds.ui.fragment.PairDevicePageFragment
import com.motorola.motobuds.ui.fragment.SendBugFragment
import com.motorola.motobuds.ui.fragment.SetUpFragment
import com.motorola.motobuds.ui.fragment.zendadex.FluteGuitarTutorialFragment
import com.motorola.motobuds.ui.fragment.zendadex.NodZendaDexFragment
import com.motorola.motobuds.viewmodel.BudsActivityViewModel
import com.motorola.motobuds.viewmodel.GestureTutorialsViewModel
import com.motorola.motobuds.viewmodel.SendBugViewModel
import java.util.Locale

// One click listener shared by many screens; [type] selects the handler for [target].
class ClickHandler(
    private val type: Int,
    private val target: Any
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {

            // SearchBarFragment — clear the search input
            0 -> {
                val fragment = target as SearchBarFragment
                fragment.searchInput?.let {
                    it.text?.clear()
                    fragment.clearSearch()
                }
            }

            // NavigableScreen — back
            1 -> {
                val screen = target as NavigableScreen
                screen.goBack()
            }

            // BottomSheetFragment — market link
            2 -> {
                val sheet = target as BottomSheetFragment
                sheet.context?.let { ctx ->
                    val uri = Uri.parse("market://details?id=com.motorola.mobiledesktop")
                    val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                        // The intent is started from whatever context the sheet has, so NEW_TASK
                        // keeps the store page in its own task; the sheet is dismissed even when
                        // it has no context and nothing was launched.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    ctx.startActivity(intent)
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
                // Privacy pages are addressed by a "language-country" suffix; e.g. a default
                // locale of en_GB gives "en-gb", which is used only if supportedLocales lists it,
                // otherwise the page falls back to "en-us".
                val baseUrlPrivacy = "https://docs.vendor.example/hc/apps/privacy/product/"
                val fallbackPrivacyUrl = "${baseUrlPrivacy}en-us"
                // Both parts are lowercased with Locale.ROOT so the result does not depend on the
                // default locale's own casing rules; a locale with no country yields a trailing
                // "-", such as "fr-", which will match only if the list holds that exact string.
                val locale = "${Locale.getDefault().language.lowercase(Locale.ROOT)}-" +
                        Locale.getDefault().country.lowercase(Locale.ROOT)
                val defaultUrl =
                    if (BudsRegistry.CommonHelper.supportedLocales.contains(locale)) {
                        "$baseUrlPrivacy$locale"
                    } else {
                        fallbackPrivacyUrl
                    }
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(defaultUrl)
                }
                // With no activity able to handle a VIEW of this URL, startActivity throws
                // ActivityNotFoundException, and the same URL is then shown in the in-app web
                // fragment instead of crashing.
                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Log.e(TAG, "Error opening browser: launch Web view")
                    activity.showWebFragment(R.string.view_website, defaultUrl)
                }
            }

            // BluetoothOffActivity — close
            5 -> {
                val activity = target as BluetoothOffActivity
                activity.finishAffinity()
            }

            // TutorialActivity — close
            6 -> {
                val activity = target as TutorialActivity
                activity.finishAndRemoveTask()
            }

            // AddNewDeviceFragment
            7 -> {
                val fragment = target as AddNewDeviceFragment
                // Only the first entry of deviceList is read; an empty list throws
                // IndexOutOfBoundsException, and an entry that is not BTDeviceDetails throws
                // ClassCastException.
                val modelId = (fragment.deviceList[0] as BTDeviceDetails).modelId
                val nav = fragment.findNavController()
                // This screen is popped before navigating, so back from deviceFindFragment returns
                // past it; the model id is read first, while the fragment is still current.
                nav.popBackStack()
                val bundle = Bundle()
                bundle.putInt("page_number", 2)
                bundle.putString("extra_model", modelId)
                fragment.findNavController().navigate(R.id.deviceFindFragment, bundle)
            }

            // FindMyBudsFragment
            8 -> {
                val fragment = target as FindMyBudsFragment
                val connectionState = fragment.getFindMyBudsViewModel().budConnectionState.value
                // A null connection state counts as not in the box; any value whose toInt() is
                // zero or more counts as in.
                val isLeftInBox = connectionState != null && connectionState.toInt() >= 0
                val isRightInBox = fragment.getFindMyBudsViewModel().budsStatus.value?.findState == 1
                // Nothing happens unless the left check passes; the right check then picks between
                // showing the find screen and starting the search with argument 1.
                if (isLeftInBox) {
                    if (isRightInBox) {
                        val action = BudsActivityViewModel.Screen.FIND_MY_BUDS
                        fragment.getBudsViewModel().currentScreen.postValue(action)
                    } else {
                        fragment.getBudsDetailedInfoViewModel().startFindMyBuds(1)
                    }
                }
            }

            // FindMyDeviceFragment — toggle switch
            9 -> {
                val fragment = target as FindMyDeviceFragment
                // The switch is flipped first so isChecked below holds the new state that gets
                // stored.
                fragment.binding!!.toggleSwitch.toggle()
                val prefs = fragment.mMotoBudsPreferencesManager
                val settingsInfo = fragment.deviceSettings.value
                val checked = fragment.binding!!.toggleSwitch.isChecked
                val uniqueKey = settingsInfo.uniqueKey
                // The whole map of toggles is re-serialized to JSON and written back under
                // "fmd_toggled", so one device's entry is updated while the others keep their
                // stored values.
                val fmdMap = prefs.getFmdToggledData()
                fmdMap[uniqueKey] = checked
                val json = com.google.gson.Gson().toJson(fmdMap)
                prefs.getSharedPreferences().edit()
                    .putString("fmd_toggled", json)
                    .apply()
            }

            // FirmwareUpdateFragment
            10 -> {
                val fragment = target as FirmwareUpdateFragment
                val macAddress = fragment.args.value.macAddress
                bundleOf(kotlin.Pair("macAddress", macAddress))
                // popBackStack with inclusive false leaves fwDisconnectedFragment on top of the
                // stack.
                fragment.findNavController().popBackStack(R.id.fwDisconnectedFragment, false)
            }

            // FitTestFragment
            11 -> {
                val fragment = target as FitTestFragment
                // Only an exact true starts the test; false or a null value both show the
                // try-again screen.
                if (fragment.getBudsDetailedInfoViewModel().fitTestAvailable.value == true) {
                    fragment.getBudsDetailedInfoViewModel().startFitTest()
                } else {
                    val action = BudsActivityViewModel.Screen.FIT_TEST_TRY_AGAIN
                    fragment.getBudsViewModel().currentScreen.postValue(action)
                }
            }

            // GestureControlsFragment — options menu
            12 -> {
                val fragment = target as GestureControlsFragment
                // The popup needs an anchor view, so a null view here throws NullPointerException.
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

            // GestureSettingsDialog
            14 -> {
                val dialog = target as GestureSettingsDialog
                dialog.getGestureViewModel().applySettings()
                dialog.dismiss()
            }

            // MoreFragment
            15 -> {
                val fragment = target as MoreFragment
                val args = fragment.args
                val macAddress = args.value.macAddress
                fragment.findNavController().navigate(R.id.gestureControlFragment,
                    Bundle().apply { putString("macAddress", macAddress) })
            }

            // PairDevicePageFragment — close
            16 -> {
                val fragment = target as PairDevicePageFragment
                fragment.findNavController().navigateUp()
            }

            // SendBugFragment
            17 -> {
                val fragment = target as SendBugFragment
                fragment.getViewModel().startBugReport()
                val viewModel = fragment.getViewModel()
                Log.d(SendBugViewModel.TAG, "getLogFromBuds: ")
                val address = viewModel.bluetoothDevice?.address
                if (address != null) {
                    // Command 31 is sent only when a Bluetooth device with an address is known;
                    // the report dialog is shown either way.
                    val response = viewModel.mTwsBudsManagerClient.sendCommand(31, address)
                    if (response != null) {
                        CommandResponse(response)
                    }
                }
                // The dialog is created once and reused on later clicks.
                if (fragment.bugReportDialog == null) {
                    fragment.createDialog()
                }
                fragment.bugReportDialog?.show()
            }

            // SetUpFragment
            18 -> {
                val fragment = target as SetUpFragment
                val device = fragment.btDevice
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

            // RateUsBottomSheet — feedback
            20 -> {
                val sheet = target as RateUsBottomSheet
                Log.d(RateUsBottomSheet.TAG, "feedback clicked")
                // This flag is set before the sheet is dismissed so its dismissal is told apart
                // from other ways of closing it.
                sheet.dismissedByButton = true
                val odfManager = sheet.mODFManager
                val feedbackIntent = odfManager.buildFeedbackIntent()
                // When no feedback intent can be built, nothing is launched and the logger is not
                // dumped, but the review is still marked as shown.
                if (feedbackIntent != null) {
                    sheet.startActivity(feedbackIntent)
                    val odfLogger = sheet.mODFLogger
                    odfLogger.dump()
                }
                // These two writes go through separate preference managers; both run regardless of
                // whether feedback was launched.
                sheet.getPreferencesManager().getSharedPreferences()
                    .edit().putBoolean("user_app_review_shown", true).apply()
                val stats = sheet.mBudsStats
                stats.getPreferencesManager()
                    .getSharedPreferences()
                    .edit().putInt("user_app_review_selection", 0).apply()
                sheet.dismissSafely()
            }

            // FluteGuitarTutorialFragment
            21 -> {
                val fragment = target as FluteGuitarTutorialFragment
                // The back stack is unwound to fwDisconnectedFragment before dumpLogFragment is
                // pushed, so back from the log screen lands there.
                fragment.findNavController().popBackStack(R.id.fwDisconnectedFragment, false)
                fragment.findNavController().navigate(R.id.dumpLogFragment)
            }

            // NodZendaDexFragment
            else -> {
                val fragment = target as NodZendaDexFragment
                fragment.binding!!.secondaryButton.visibility = View.GONE
                fragment.binding!!.actionButton.visibility = View.VISIBLE
                fragment.binding!!.title.text =
                    fragment.requireContext().resources.getString(R.string.turn_on_gesture)
                fragment.binding!!.animationView.setImageResource(
                    fragment.resources,
                    R.raw.nod_turn_on
                )
                fragment.binding!!.animationView.isLoop = true
                fragment.binding!!.animationView.animatedDrawable?.start()
                // This flag is set before the toggle command is sent.
                fragment.demoInProgress = true
                val vm = fragment.gestureViewModelDelegate.value
                    as GestureTutorialsViewModel
                val macAddress = fragment.getDetailedInfoViewModel().getConnectedDevice().address
                // Arguments 5 and 6 go to the connected device's address; if there is no connected
                // device, getConnectedDevice() decides what happens here.
                vm.sendToggle(
                    5,
                    6,
                    macAddress
                )
            }
        }
    }
}
