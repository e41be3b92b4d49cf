package app.ui.click

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.NavOptions
import app.buds.ui.GestureMenuFragmentArgs
import app.buds.ui.GestureMenuNavAction
import app.cds.CdsUtil
import app.databinding.PagerBinding2
import app.zendadex.TutorialBottomSheetFragment
import app.hilt.BottomSheetFragment
import app.pairing.ui.DeviceListAdapter
import app.ui.dialog.DialogController
import app.ui.dialog.DialogWrapper
import app.ui.task.UpdateRunnable
import com.google.android.material.button.MaterialButton
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.BudsRegistry
import com.motorola.motobuds.firmware.FirmwareManager
import com.motorola.motobuds.firmware.FirmwareUtils
import com.motorola.motobuds.layouts.CustomSwitchPreference
import com.motorola.motobuds.ui.activity.AboutAppActivity
import com.motorola.motobuds.ui.activity.HomeActivity
import com.motorola.motobuds.ui.fragment.FindMyBudsFragment
import com.motorola.motobuds.ui.fragment.FirmwareUpdateFragment
import com.motorola.motobuds.ui.fragment.FitTestFragment
import com.motorola.motobuds.ui.fragment.GestureMenuFragment
import com.motorola.motobuds.ui.fragment.GestureNodFragment
import com.motorola.motobuds.ui.fragment.LeAudioFragment
import com.motorola.motobuds.ui.fragment.MoreFragment
import com.motorola.motobuds.ui.fragment.PairDevicePageFragment
import com.motorola.motobuds.ui.fragment.zendadex.FluteGuitarTutorialFragment
import com.motorola.motobuds.ui.fragment.zendadex.NodZendaDexFragment
import com.motorola.motobuds.viewmodel.BudsActivityViewModel
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel

/**
 * One shared click listener for many screens; action selects the branch and target must be the
 * type that branch casts to, or the cast throws ClassCastException. Any action above 18 falls to
 * the DialogWrapper branch.
 */
class ClickDispatcher(
    @JvmField val action: Int,
    @JvmField val target: Any,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            // The cursor position is read before the transformation changes and restored
            // afterwards; a negative selectionEnd means no selection, so nothing is restored.
            0 -> { val it = target as PasswordToggle; val editText = it.editText; if (editText != null) { val selection = editText.selectionEnd; if (it.editText?.transformationMethod is PasswordTransformationMethod) it.editText?.transformationMethod = null else it.editText?.transformationMethod = PasswordTransformationMethod.getInstance(); if (selection >= 0) { it.editText?.setSelection(selection) }; it.updateIcon() } }
            1 -> { val it = target as DeviceListAdapter; it.onListEmpty?.invoke() }
            2 -> { val it = target as BottomSheetFragment; it.e0() }
            3 -> { val it = target as AboutAppActivity; it.showOpenSourceLicence(it.firmwareTypeKey) }
            4 -> { val it = target as HomeActivity; it.onSupportNavigateUp() }
            // Moves back one page and hides the next button; at page 0 this asks for index -1.
            5 -> { val it = target as PagerBinding2; it.nextButton.visibility = View.GONE; it.playButton.setImageResource(2131231147); it.pager.currentItem = it.pager.currentItem - 1 }
            6 -> { val it = target as FindMyBudsFragment; it.resetBudsViewModel() }
            // The button label picks the step, so renaming either string resource silently
            // disables that branch. On API 33 and above, notification permission is requested
            // first and requestUpdate runs only when it is already granted.
            7 -> { val it = target as FirmwareUpdateFragment; if (view is MaterialButton) { if (!AppLog.isLoggingEnabled && FirmwareUtils.isPrcDevice(it.requireContext())) { BudsRegistry.CommonHelper.clearRegistry(); it.updateContainer.post(UpdateRunnable(13, it)) }; val button = view as MaterialButton; if (button.text == it.requireContext().getString(2132017323)) { it.getFirmwareViewModel().startUpdate(true, FirmwareManager.FirmwareUpdateMode.USER) } else if (button.text == it.requireContext().getString(2132017409)) { if (Build.VERSION.SDK_INT >= 33 && androidx.core.content.PermissionChecker.checkSelfPermission(it.requireContext(), "android.permission.POST_NOTIFICATIONS") != androidx.core.content.PermissionChecker.PERMISSION_GRANTED) { it.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS") } else { it.requestUpdate() } } } }
            // A passed fit test starts a new test; a failed or unknown result (null counts as not
            // passed) posts the try-again event instead.
            8 -> { val it = target as FitTestFragment; if (it.getDetailedInfoViewModel().fitTestPassed.value == true) { it.getDetailedInfoViewModel().startFitTest() } else { it.getBudsViewModel().fitTestAction.j(BudsActivityViewModel.ActivityEvent.FIT_TEST_TRY_AGAIN) } }
            9 -> { val it = target as GestureMenuFragment; val direction = GestureMenuNavAction((it.args.value as GestureMenuFragmentArgs).macAddress); BudsRegistry.CommonHelper.navigate(CdsUtil.findNavController(it), direction) }
            10 -> { val it = target as GestureNodFragment; it.showBottomSheet(4, it.getString(2132018025)) }
            11 -> { val it = target as LeAudioFragment; it.dismissDialog() }
            // The switch state is only a request: inEarDetection is set from the setDeviceSetting
            // result, so a null or non-zero result reverts it to the opposite of the toggled
            // value, and only 0 keeps it. Views other than CustomSwitchPreference are ignored.
            12 -> { val it = target as MoreFragment; if (view is CustomSwitchPreference) { val vm = it.getDetailedInfoViewModel(); val checked = (view as CustomSwitchPreference).isChecked; Log.d(BudsDetailedInfoViewModel.TAG, "value is $checked"); val inEarDetection = vm.inEarDetection; if (checked) { val result = vm.getEntityManager().setDeviceSetting(5, 1, vm.bluetoothDevice.address); if (result == null || result != 0) { Log.d(BudsDetailedInfoViewModel.TAG, "failed to set onInEarDetectionToggled"); inEarDetection.k(false) } else { Log.d(BudsDetailedInfoViewModel.TAG, "onInEarDetectionToggled turned on successfully"); inEarDetection.k(true) } } else { val result = vm.getEntityManager().setDeviceSetting(5, 0, vm.bluetoothDevice.address); if (result == null || result != 0) { Log.d(BudsDetailedInfoViewModel.TAG, "failed to set onInEarDetectionToggled"); inEarDetection.k(true) } else { Log.d(BudsDetailedInfoViewModel.TAG, "onInEarDetectionToggled turned off successfully"); inEarDetection.k(false) } } } }
            // Pops back to pair_devices_page, keeping it, and neither saves nor restores state, so
            // the destination opens fresh.
            13 -> { val it = target as PairDevicePageFragment; val bundle = Bundle(); val navOptions = NavOptions.Builder().setPopUpTo(R.id.pair_devices_page, inclusive = false, saveState = false).setRestoreState(false).build(); val navController = CdsUtil.findNavController(it); navController.navigate(2131361866, bundle, navOptions) }
            14 -> { val it = target as AlertDialog; it.dismiss() }
            // The address is stored before q().T() runs, so it is recorded even if that call
            // leaves the screen.
            15 -> { val it = target as FluteGuitarTutorialFragment; it.mMotoBudsPreferencesManager.addBudsMacAddress(it.getDetailedInfoViewModel().bluetoothDevice.address); it.q().T() }
            // The demo state: intro views are hidden, the looping animation starts, and only the
            // secondary button stays visible. binding must be non-null here or this throws.
            16 -> { val it = target as NodZendaDexFragment; it.getBudsViewModel().title.k(it.resources.getString(2132017777)); it.binding!!.apply { this.primaryButton.visibility = View.GONE; this.footer.visibility = View.GONE; this.subtitle.visibility = View.GONE; this.container.visibility = View.VISIBLE; this.animationView.setAnimatedResource(it.resources, 2131951624); this.animationView.setLoop(true); this.animationView.animatedDrawable?.start() }; it.demoInProgress = true; it.binding!!.secondaryButton.visibility = View.VISIBLE }
            17 -> { val it = target as TutorialBottomSheetFragment; it.e0() }
            18 -> { val it = target as DialogController; it.listener?.onClick(it, DialogInterface.BUTTON_POSITIVE); it.dismiss() }
            else -> { val it = target as DialogWrapper; it.dismiss() }
        }
    }
}
