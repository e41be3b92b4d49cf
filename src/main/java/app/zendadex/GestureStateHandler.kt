/*
 * Draws each TutorialState onto the fragment's bound views. A Toggle state swaps the center image,
 * plays or pauses the animation and changes the subtitle. A Connected state shows the try-again
 * title, hides the content and the lower scroll area, and picks which buttons to show from the
 * device address.
 */
package app.zendadex

import android.view.View
import com.motorola.motobuds.R
import com.motorola.motobuds.ui.fragment.zendadex.OboeZendaDexFragment
import com.motorola.motobuds.viewmodel.TutorialState
import com.motorola.motobuds.viewmodel.device

class GestureStateHandler(private val fragment: OboeZendaDexFragment) : (TutorialState) -> Unit {
    override fun invoke(state: TutorialState) {
        // States other than Toggle and Connected leave the views as they are.
        if (state is TutorialState.Toggle) {
            if (state.enabled) {
                fragment.binding.imageCenter.setImageResource(R.drawable.pic_gesture_moto_omni)
                fragment.binding.animationView.playAnimation()
                fragment.binding.subtitleText.text = fragment.requireContext().getString(R.string.double_tap_to_confirm_tap)
            } else {
                fragment.binding.imageCenter.setImageResource(R.drawable.pic_buds_left)
                fragment.binding.animationView.pauseAnimation()
                fragment.binding.subtitleText.text = fragment.requireContext().getString(R.string.touch_left_bud_to_enable_ne_capture)
            }
        } else if (state is TutorialState.Connected) {
            fragment.binding.titleText.text = fragment.requireContext().getString(R.string.gesture_tutorial_try_again_title)
            fragment.binding.contentLayout.visibility = View.GONE
            fragment.binding.scrollBottom.visibility = View.GONE
            fragment.binding.scrollTop.visibility = View.VISIBLE
            
            val address = fragment.viewModel.device.address
            // When isBudsMacAddress is false for this address, the tertiary and primary buttons
            // are shown and the tertiary button gets a TutorialClickListener built with 1. When it
            // is true, only the secondary button is shown.
            if (!fragment.preferencesManager.isBudsMacAddress(address)) {
                fragment.binding.tertiaryButton.visibility = View.VISIBLE
                fragment.binding.primaryButton.visibility = View.VISIBLE
                fragment.binding.secondaryButton.visibility = View.GONE
                fragment.binding.tertiaryButton.setOnClickListener(TutorialClickListener(fragment, 1))
            } else {
                fragment.binding.tertiaryButton.visibility = View.GONE
                fragment.binding.primaryButton.visibility = View.GONE
                fragment.binding.secondaryButton.visibility = View.VISIBLE
            }
        }
    }
}
