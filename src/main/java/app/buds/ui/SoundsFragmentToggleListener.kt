/*
 * Handles two kinds of switch clicks on the sounds screen, chosen by clickType. Type 0 runs a
 * confirmation flow: depending on hiResLiveData, SoundsFragment.isSupported and the fifth switch,
 * it shows a toast, a confirm dialog or a two-page pager dialog. The actual change happens later
 * in the dialogs' button listeners (SwitchConfirmClickListener, DialogConfirmClickListener and the
 * pager next/previous listeners), not here. Any other type writes volume boost setting 21 to the
 * buds and mirrors the result into volumeBoostLiveData.
 */
package app.buds.ui

import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.Toast
import app.databinding.ActionButtonsBinding
import app.databinding.LayoutPageSliderBinding
import app.pairing.ui.PageItem as DialogItem
import app.pairing.ui.OnboardingAdapter as DialogPagerAdapter
import com.google.android.material.dialog.MaterialAlertDialogBuilder as DialogBuilder
import app.ui.click.ClickDispatcher as TypedClickListener
import com.motorola.motobuds.common.BudsRegistry
import com.motorola.motobuds.layouts.CustomSwitchPreference
import com.motorola.motobuds.ui.fragment.SoundsFragment
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel

/**
 * clickType 0 selects the confirmation flow; every other value selects the volume boost path.
 */
class SoundsFragmentToggleListener(
    val fragment: SoundsFragment,
    val clickType: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickType) {
            0 -> {
                // When hiResLiveData holds true, the third switch is forced off and a toast
                // replaces any dialog; null or false falls through to the switch handling.
                if (fragment.viewModel.hiResLiveData.value == true) {
                    fragment.binding!!.thirdSwitch.isChecked = false
                    Toast.makeText(
                        fragment.context?.applicationContext,
                        fragment.getString(2132017549),
                        Toast.LENGTH_LONG
                    ).show()
                } else if (v is CustomSwitchPreference) {
                    // If isSupported rejects the current stateHolder value, a simple dialog is
                    // shown whose confirm goes to SwitchConfirmClickListener; otherwise the mutex
                    // check and DialogConfirmClickListener path below run.
                    if (!SoundsFragment.isSupported(fragment.viewModel.stateHolder.get())) {
                        val checked = v.isChecked
                        val message = if (checked) {
                            fragment.getString(2132017510)
                        } else {
                            fragment.getString(2132017512)
                        }
                        // The click has already flipped the switch, and toggling the third switch
                        // here undoes that flip until confirm; checked was read first, so it still
                        // holds the requested state.
                        if (v == fragment.binding!!.thirdSwitch) {
                            v.toggle()
                        }
                        val dialogBinding = ActionButtonsBinding.inflate(fragment.layoutInflater)
                        dialogBinding.messageText.text = message
                        val confirmButton = dialogBinding.confirmButton
                        confirmButton.text = fragment.getString(2132017341)
                        val builder = DialogBuilder(fragment.requireContext(), 0)
                        builder.setView(dialogBinding.root)
                        val dialog = builder.create()
                        // The confirm listener gets the switch, the requested state and the
                        // dialog, so it can apply the change and close the dialog itself.
                        confirmButton.setOnClickListener(
                            SwitchConfirmClickListener(fragment, v, checked, dialog)
                        )
                        // The cancel button gets a ClickDispatcher built with 14 and the dialog,
                        // as do the other dialogs in this class.
                        dialogBinding.cancelButton.setOnClickListener(TypedClickListener(14, dialog))
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.show()
                        // Width is 90% of the screen width, e.g. 1080 px gives 972; -2 makes the
                        // height wrap the content. Sizing and placement happen after show().
                        dialog.window?.setLayout(
                            (fragment.resources.displayMetrics.widthPixels * 0.9).toInt(),
                            -2
                        )
                        val params = dialog.window?.attributes
                        // bottom, horizontally centered
                        params?.gravity = 81
                        // The dialog is raised from the bottom edge by the dimension resource's
                        // pixel size; the changed attributes apply only when written back on the
                        // next line.
                        params?.y = fragment.resources.getDimensionPixelSize(2131165365)
                        dialog.window?.attributes = params
                    } else {
                        // Turning the switch on while the fifth switch is also checked runs the
                        // mutex alert flow instead of the plain confirm dialog.
                        if (v.isChecked && fragment.binding!!.fifthSwitch.isChecked) {
                            // If that alert was already shown, no dialog appears: the binding is
                            // unchecked, the third switch is toggled and setAudioState(false,
                            // true, true) is applied at once.
                            if (fragment.mMotoBudsPreferencesManager.getMutexAlertShown("alert_dialog_mutex_hi_res")) {
                                fragment.binding!!.updateChecked(false)
                                fragment.binding!!.thirdSwitch.toggle()
                                fragment.setAudioState(false, true, true)
                                return
                            }
                            // Two pages, each a title and a body string with no third value, feed
                            // the pager adapter.
                            val items = arrayListOf(
                                DialogItem(fragment.getString(2132017240), fragment.getString(2132017425), null),
                                DialogItem(fragment.getString(2132017518), fragment.getString(2132017426), null)
                            )
                            // This undoes the click's flip before the pager dialog opens, so the
                            // switch keeps its previous state while the pages are shown.
                            v.toggle()
                            val dialog = DialogBuilder(fragment.requireContext(), 2132082691).create()
                            val pagerBinding = LayoutPageSliderBinding.inflate(fragment.layoutInflater)
                            val adapter = DialogPagerAdapter(
                                fragment.requireContext(),
                                items,
                                DialogPagerAdapter.Kind.PAGE_VIEW
                            )
                            val pager = pagerBinding.viewPager
                            pager.adapter = adapter
                            // The default dots indicator is attached here; in RTL the variable is
                            // switched to the RTL indicator and attached again below.
                            var indicator = pagerBinding.dotsIndicator
                            indicator.attachTo(pager)
                            dialog.setView(pagerBinding.root)
                            dialog.setCanceledOnTouchOutside(false)
                            dialog.show()
                            // With swiping disabled, pages change only through the arrow buttons.
                            pager.isUserInputEnabled = false
                            pagerBinding.closeButton.setOnClickListener(TypedClickListener(14, dialog))
                            val isRtl = BudsRegistry.isRtl()
                            val nextButton: ImageButton
                            val previousButton: ImageButton
                            // In RTL the left arrow advances and the right arrow goes back, the
                            // mirror of LTR, where ibRight advances and ibLeft goes back; only the
                            // matching layout is visible.
                            if (isRtl) {
                                pagerBinding.rtlLayout.visibility = View.VISIBLE
                                pagerBinding.ltrLayout.visibility = View.GONE
                                indicator = pagerBinding.rtlDotsIndicator
                                nextButton = pagerBinding.ibRtlLeft
                                previousButton = pagerBinding.ibRtlRight
                            } else {
                                pagerBinding.rtlLayout.visibility = View.GONE
                                pagerBinding.ltrLayout.visibility = View.VISIBLE
                                nextButton = pagerBinding.ibRight
                                previousButton = pagerBinding.ibLeft
                            }
                            indicator.attachTo(pager)
                            // Both arrow listeners get the same isRtl and button pair chosen
                            // above, so their direction matches the visible layout.
                            nextButton.setOnClickListener(
                                DialogNextButtonListener(
                                    pagerBinding,
                                    adapter,
                                    fragment,
                                    dialog,
                                    previousButton,
                                    isRtl,
                                    nextButton
                                )
                            )
                            previousButton.setOnClickListener(
                                DialogPrevButtonListener(previousButton, nextButton, isRtl, pagerBinding)
                            )
                            // Returning here keeps the plain confirm dialog below from also being
                            // shown.
                            return
                        }
                        // Plain confirm path: the button text and message follow the requested
                        // state, and the off message is the same string the unsupported path uses.
                        val checked = v.isChecked
                        val positiveText = if (checked) {
                            fragment.getString(2132017428)
                        } else {
                            fragment.getString(2132017389)
                        }
                        val message = if (checked) {
                            fragment.getString(2132017513)
                        } else {
                            fragment.getString(2132017512)
                        }
                        // As above, only the third switch is flipped back before confirm; any
                        // other switch stays in its clicked state.
                        if (v == fragment.binding!!.thirdSwitch) {
                            v.toggle()
                        }
                        val dialogBinding = ActionButtonsBinding.inflate(fragment.layoutInflater)
                        dialogBinding.messageText.text = message
                        val confirmButton = dialogBinding.confirmButton
                        confirmButton.text = positiveText
                        val builder = DialogBuilder(fragment.requireContext(), 0)
                        builder.setView(dialogBinding.root)
                        val dialog = builder.create()
                        // DialogConfirmClickListener applies the change only when confirm is
                        // pressed.
                        confirmButton.setOnClickListener(
                            DialogConfirmClickListener(fragment, v, checked, dialog)
                        )
                        dialogBinding.cancelButton.setOnClickListener(TypedClickListener(14, dialog))
                        dialog.show()
                        // This dialog is 85% of the screen width, narrower than the 90% dialog
                        // above, and keeps the default gravity and offset.
                        dialog.window?.setLayout(
                            (fragment.resources.displayMetrics.widthPixels * 0.85).toInt(),
                            -2
                        )
                    }
                }
            }
            else -> {
                // Views that are not a CustomSwitchPreference are ignored on this path.
                if (v is CustomSwitchPreference) {
                    val checked = v.isChecked
                    Log.d(BudsDetailedInfoViewModel.TAG, "value is $checked")
                    val volumeBoostLiveData = fragment.viewModel.volumeBoostLiveData
                    // setting 21 is volume boost: 1 turns it on, 0 turns it off
                    if (checked) {
                        val ret = fragment.viewModel.twsBudsManager.setSettingValue(
                            21,
                            1,
                            fragment.viewModel.bluetoothDevice.address
                        )
                        // A null return and any non-zero code count as failure, and the LiveData
                        // is set back to the opposite of the request; e.g. turning on with a
                        // return of 1 posts false.
                        if (ret == null || ret != 0) {
                            Log.d(
                                BudsDetailedInfoViewModel.TAG,
                                "failed to set onVolumeBoostToggled"
                            )
                            volumeBoostLiveData.setValue(false)
                        } else {
                            Log.d(
                                BudsDetailedInfoViewModel.TAG,
                                "onVolumeBoostToggled turned on successfully"
                            )
                            volumeBoostLiveData.setValue(true)
                        }
                    } else {
                        val ret = fragment.viewModel.twsBudsManager.setSettingValue(
                            21,
                            0,
                            fragment.viewModel.bluetoothDevice.address
                        )
                        // Turning off fails the same way and then posts true, the switch's state
                        // before the click.
                        if (ret == null || ret != 0) {
                            Log.d(
                                BudsDetailedInfoViewModel.TAG,
                                "failed to set onVolumeBoost Toggled"
                            )
                            volumeBoostLiveData.setValue(true)
                        } else {
                            Log.d(
                                BudsDetailedInfoViewModel.TAG,
                                "onVolumeBoost Tooled turned off successfully"
                            )
                            volumeBoostLiveData.setValue(false)
                        }
                    }
                }
            }
        }
    }
}
