/*
 * Handles clicks for several screens by switching on type and casting target to that branch's
 * fragment, dialog or sheet; a mismatched target throws ClassCastException at the cast. Each
 * branch reads the target's view models, binding or navigation arguments at click time. It then
 * acts through them: navigation calls, posted screen values, preference writes, device commands,
 * and showing or dismissing dialogs. Any type without its own branch, such as 2 to 6, 12, 13, 16,
 * 18, 19 or anything above 20, falls to the NodZendaDexFragment branch. The handler keeps no state
 * beyond its two constructor values.
 */
package app.ui.click

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.navigation.fragment.findNavController
import com.motorola.motobuds.R
import com.motorola.motobuds.data.BTDeviceDetails
import androidx.core.os.bundleOf
import app.buds.protocol.CommandResponse
import app.buds.ui.GestureSettingsDialog
import app.buds.ui.RateUsBottomSheet
import com.motorola.motobuds.ui.fragment.AddNewDeviceFragment
import com.motorola.motobuds.ui.fragment.FindMyBudsFragment
import com.motorola.motobuds.ui.fragment.FindMyDeviceFragment
import com.motorola.motobuds.ui.fragment.FirmwareUpdateFragment
import com.motorola.motobuds.ui.fragment.FitTestFragment
import com.motorola.motobuds.ui.fragment.MoreFragment
import com.motorola.motobuds.ui.fragment.SendBugFragment
import com.motorola.motobuds.ui.fragment.zendadex.NodZendaDexFragment
import com.motorola.motobuds.viewmodel.BudsActivityViewModel
import com.motorola.motobuds.viewmodel.GestureTutorialsViewModel
import com.motorola.motobuds.viewmodel.SendBugViewModel

// The branches of ClickHandler that stay out of the build. Kinds 0 and 1 cast to classes that are
// nowhere (a search bar, a navigable screen); 7 to 11, 14, 15, 17, 20 and the rest come from
// another version of their screens and reach members those screens don't have (deviceList,
// getFindMyBudsViewModel, deviceSettings, args, fitTestAvailable, applySettings, bugReportDialog,
// mODFManager, gestureViewModelDelegate, ...), while each screen handles that click itself.
// Nothing builds ClickHandler with these kinds.
class ClickHandlerLeftOut(
    private val type: Int,
    private val target: Any
) : View.OnClickListener {

    /**
     * view is never read; every branch works only from target and the members reached through it.
     */
    override fun onClick(view: View?) {
        when (type) {

            // SearchBarFragment — clear the search input
            0 -> {
                val fragment = target as SearchBarFragment
                // A null searchInput makes this branch do nothing. Otherwise clearSearch runs
                // after the clear, even when the input's text is null and nothing was cleared.
                fragment.searchInput?.let {
                    it.text?.clear()
                    fragment.clearSearch()
                }
            }

            // NavigableScreen — back
            1 -> {
                val screen = target as NavigableScreen
                // goBack is the whole branch; nothing else on the screen is read or changed.
                screen.goBack()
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
                // Only two values are passed to the destination: page_number, which is always 2
                // from this button, and extra_model, which holds the model id read before the pop.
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
                // Only a findState of exactly 1 counts. A null budsStatus value or any other
                // findState gives false, which leads to startFindMyBuds when the left check
                // passes.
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
                // An existing entry under the same uniqueKey is overwritten, so each key holds
                // only the latest switch state.
                fmdMap[uniqueKey] = checked
                // A new Gson instance serializes the whole updated map on every click.
                val json = com.google.gson.Gson().toJson(fmdMap)
                // apply returns at once and does not report whether the write to storage
                // succeeded.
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

            // GestureSettingsDialog
            14 -> {
                val dialog = target as GestureSettingsDialog
                // applySettings always runs before dismiss. This branch has no cancel path, so a
                // click both applies the settings and closes the dialog.
                dialog.getGestureViewModel().applySettings()
                dialog.dismiss()
            }

            // MoreFragment
            15 -> {
                val fragment = target as MoreFragment
                val args = fragment.args
                val macAddress = args.value.macAddress
                // The MAC address taken from this screen's arguments is passed on under the same
                // key, macAddress, so gestureControlFragment receives the device this screen was
                // opened for.
                fragment.findNavController().navigate(R.id.gestureControlFragment,
                    Bundle().apply { putString("macAddress", macAddress) })
            }

            // SendBugFragment
            17 -> {
                val fragment = target as SendBugFragment
                // startBugReport runs before the address check, so the report starts even when no
                // device or address is known and the command is skipped.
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
                // The safe call covers the case where createDialog leaves bugReportDialog null;
                // then nothing is shown and the click ends quietly.
                fragment.bugReportDialog?.show()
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
                    // The logger is dumped only after startActivity has been called with a
                    // non-null intent. A sheet that could not launch feedback never dumps it.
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
                // The sheet is dismissed last, after both preference writes have been issued and
                // after dismissedByButton was set.
                sheet.dismissSafely()
            }

            // NodZendaDexFragment
            else -> {
                val fragment = target as NodZendaDexFragment
                // The secondary button is hidden and the action button shown, so once this branch
                // runs the action button is the one offered. binding must stay non-null through
                // every line of this branch, or the next !! throws NullPointerException.
                fragment.binding!!.secondaryButton.visibility = View.GONE
                fragment.binding!!.actionButton.visibility = View.VISIBLE
                // The title text and the looping nod_turn_on animation are set up before the
                // toggle command is sent, so the screen changes even if that command fails.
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
                // gestureViewModelDelegate.value is cast to GestureTutorialsViewModel. Any other
                // type throws ClassCastException only after the view changes and the
                // demoInProgress flag above have been applied.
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
