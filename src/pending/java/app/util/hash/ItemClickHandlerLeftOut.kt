/*
 * On a click with action 1, passes the tap-controls binding, the number 4, its four radio buttons,
 * its apply button and the payload callback to AiModeSelector.bindSelection. Any other action does
 * nothing.
 */
package app.util.hash

import android.view.View
import app.databinding.FragmentBothBudsTapControlsBinding
import app.solremex.AiModeSelector

// The branch of ItemClickHandler that stays out of the build: kind 1 reads radio buttons and an
// apply button (rbAI, rbNone, rbVoiceAssistance, rbNoiseControl, btnApply) that FragmentBothBudsTapControlsBinding
// doesn't have. Nothing builds ItemClickHandler with kind 1.
class ItemClickHandlerLeftOut(
    val target: Any?,
    val action: Int,
    val payload: Any?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            1 -> {
                val binding = target as FragmentBothBudsTapControlsBinding
                // The cast to a function type only checks that payload is a one-argument function.
                // A non-function payload throws ClassCastException here, while a function
                // expecting another parameter type fails only when it is called.
                val setSelected = payload as (Any?) -> Unit
                val rbAI = binding.rbAI
                val rbNone = binding.rbNone
                val rbVoiceAssistance = binding.rbVoiceAssistance
                val rbNoiseControl = binding.rbNoiseControl
                val btnApply = binding.btnApply
                AiModeSelector.bindSelection(
                    binding, 4,
                    rbAI, rbNone, rbVoiceAssistance, rbNoiseControl, btnApply,
                    setSelected
                )
            }
        }
    }
}
