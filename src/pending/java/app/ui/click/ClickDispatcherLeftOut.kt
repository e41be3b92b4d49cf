/*
 * Runs one screen action per click, chosen by the integer action. target is cast to the type that
 * branch expects, and the branch then works through that object's views, view models and dialogs.
 * The branches cover a password field, firmware update, fit test, in-ear detection, tutorial and
 * demo screens, and a dialog's positive button. Each branch reads the target's state at click time
 * and writes results back through the target's observable values, navigation calls or dialog
 * calls. Both action and target are fixed at construction, so one instance always runs the same
 * branch on the same object.
 */
package app.ui.click

import android.view.View
import android.content.DialogInterface
import android.os.Build
import android.text.method.PasswordTransformationMethod
import android.util.Log
import app.ui.dialog.DialogController
import app.ui.dialog.DialogWrapper
import app.ui.task.UpdateRunnable
import com.google.android.material.button.MaterialButton
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.firmware.FirmwareManager
import com.motorola.motobuds.firmware.FirmwareUtils
import com.motorola.motobuds.layouts.CustomSwitchPreference
import com.motorola.motobuds.ui.fragment.FirmwareUpdateFragment
import com.motorola.motobuds.ui.fragment.FitTestFragment
import com.motorola.motobuds.ui.fragment.LeAudioFragment
import com.motorola.motobuds.ui.fragment.MoreFragment
import com.motorola.motobuds.ui.fragment.zendadex.FluteGuitarTutorialFragment
import com.motorola.motobuds.ui.fragment.zendadex.NodZendaDexFragment
import com.motorola.motobuds.viewmodel.BudsActivityViewModel
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel

// The branches of ClickDispatcher that stay out of the build. Kinds 0, 18 and the rest are library
// lambdas R8 merged into it (Material's password toggle; the permission dialog in app/dialog, which
// nothing shows); 7, 8, 11, 12, 15 and 16 come from another version of their screens and reach
// members those screens don't have, while each screen does that click itself. Nothing builds
// ClickDispatcher with these kinds.
/**
 * One shared click listener for many screens; action selects the branch and target must be the
 * type that branch casts to, or the cast throws ClassCastException. Any action above 18 falls to
 * the DialogWrapper branch.
 */
class ClickDispatcherLeftOut(@JvmField val action: Int, @JvmField val target: Any) : View.OnClickListener {
    /**
     * view may be null. Only branches 7 and 12 look at it, and both do nothing unless it is a
     * MaterialButton or a CustomSwitchPreference respectively. Every other branch ignores view and
     * acts on target alone.
     */
    override fun onClick(view: View?) {
        // The match runs once per click against the fixed action. Kinds 1 to 6, 9, 10, 13, 14 and
        // 17, and negative values, have no branch of their own. Like anything above 18, they reach
        // the else branch and need a DialogWrapper target.
        when (action) {
            // The cursor position is read before the transformation changes and restored
            // afterwards; a negative selectionEnd means no selection, so nothing is restored.
            0 -> { val it = target as PasswordToggle; val editText = it.editText; if (editText != null) { val selection = editText.selectionEnd; if (it.editText?.transformationMethod is PasswordTransformationMethod) it.editText?.transformationMethod = null else it.editText?.transformationMethod = PasswordTransformationMethod.getInstance(); if (selection >= 0) { it.editText?.setSelection(selection) }; it.updateIcon() } }
            // The button label picks the step, so renaming either string resource silently
            // disables that branch. On API 33 and above, notification permission is requested
            // first and requestUpdate runs only when it is already granted.
            7 -> { val it = target as FirmwareUpdateFragment; if (view is MaterialButton) { if (!AppLog.isLoggingEnabled && FirmwareUtils.isPrcDevice(it.requireContext())) { BudsRegistry.CommonHelper.clearRegistry(); it.updateContainer.post(UpdateRunnable(13, it)) }; val button = view as MaterialButton; if (button.text == it.requireContext().getString(2132017323)) { it.getFirmwareViewModel().startUpdate(true, FirmwareManager.FirmwareUpdateMode.USER) } else if (button.text == it.requireContext().getString(2132017409)) { if (Build.VERSION.SDK_INT >= 33 && androidx.core.content.PermissionChecker.checkSelfPermission(it.requireContext(), "android.permission.POST_NOTIFICATIONS") != androidx.core.content.PermissionChecker.PERMISSION_GRANTED) { it.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS") } else { it.requestUpdate() } } } }
            // A passed fit test starts a new test; a failed or unknown result (null counts as not
            // passed) posts the try-again event instead.
            8 -> { val it = target as FitTestFragment; if (it.getDetailedInfoViewModel().fitTestPassed.value == true) { it.getDetailedInfoViewModel().startFitTest() } else { it.getBudsViewModel().fitTestAction.j(BudsActivityViewModel.ActivityEvent.FIT_TEST_TRY_AGAIN) } }
            // The whole branch is one dismissDialog call on the LeAudioFragment. The clicked view
            // and the fragment's other state are left unchanged.
            11 -> { val it = target as LeAudioFragment; it.dismissDialog() }
            // The switch state is only a request: inEarDetection is set from the setDeviceSetting
            // result, so a null or non-zero result reverts it to the opposite of the toggled
            // value, and only 0 keeps it. Views other than CustomSwitchPreference are ignored.
            12 -> { val it = target as MoreFragment; if (view is CustomSwitchPreference) { val vm = it.getDetailedInfoViewModel(); val checked = (view as CustomSwitchPreference).isChecked; Log.d(BudsDetailedInfoViewModel.TAG, "value is $checked"); val inEarDetection = vm.inEarDetection; if (checked) { val result = vm.getEntityManager().setDeviceSetting(5, 1, vm.bluetoothDevice.address); if (result == null || result != 0) { Log.d(BudsDetailedInfoViewModel.TAG, "failed to set onInEarDetectionToggled"); inEarDetection.k(false) } else { Log.d(BudsDetailedInfoViewModel.TAG, "onInEarDetectionToggled turned on successfully"); inEarDetection.k(true) } } else { val result = vm.getEntityManager().setDeviceSetting(5, 0, vm.bluetoothDevice.address); if (result == null || result != 0) { Log.d(BudsDetailedInfoViewModel.TAG, "failed to set onInEarDetectionToggled"); inEarDetection.k(true) } else { Log.d(BudsDetailedInfoViewModel.TAG, "onInEarDetectionToggled turned off successfully"); inEarDetection.k(false) } } } }
            // The address is stored before q().T() runs, so it is recorded even if that call
            // leaves the screen.
            15 -> { val it = target as FluteGuitarTutorialFragment; it.mMotoBudsPreferencesManager.addBudsMacAddress(it.getDetailedInfoViewModel().bluetoothDevice.address); it.q().T() }
            // The demo state: intro views are hidden, the looping animation starts, and only the
            // secondary button stays visible. binding must be non-null here or this throws.
            16 -> { val it = target as NodZendaDexFragment; it.getBudsViewModel().title.k(it.resources.getString(2132017777)); it.binding!!.apply { this.primaryButton.visibility = View.GONE; this.footer.visibility = View.GONE; this.subtitle.visibility = View.GONE; this.container.visibility = View.VISIBLE; this.animationView.setAnimatedResource(it.resources, 2131951624); this.animationView.setLoop(true); this.animationView.animatedDrawable?.start() }; it.demoInProgress = true; it.binding!!.secondaryButton.visibility = View.VISIBLE }
            // The listener receives the controller itself and BUTTON_POSITIVE before dismiss runs,
            // so it acts while the dialog is not yet dismissed. A null listener is skipped by the
            // safe call, and the dialog is dismissed either way.
            18 -> { val it = target as DialogController; it.listener?.onClick(it, DialogInterface.BUTTON_POSITIVE); it.dismiss() }
            else -> { val it = target as DialogWrapper; it.dismiss() }
        }
    }
}
