/*
 * Each click forwards to AudioModeHelper.applyMode with the binding, rbAI, rbNone,
 * rbVoiceAssistance, rbNoiseControl, btnEnable and the selection callback. The only value that
 * changes with mode is the number: 5 for mode 0 and 10 for every other mode.
 */
package app.solremex

import android.view.View
import app.databinding.GestureControlsBaseBinding

class AudioModeClickListenerAlt(
    val binding: GestureControlsBaseBinding,
    selectedOptionSetter: SelectedOptionSetter,
    val mode: Int,
) : View.OnClickListener {
    /**
     * SelectedOptionSetter seen as a function type; any index applyMode hands it is written into
     * that setter's Ref.IntRef.
     */
    private val onSelected: (Int) -> Unit = selectedOptionSetter

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                AudioModeHelper.applyMode(
                    this.binding,
                    5,
                    this.binding.rbAI,
                    this.binding.rbNone,
                    this.binding.rbVoiceAssistance,
                    this.binding.rbNoiseControl,
                    this.binding.btnEnable,
                    this.onSelected
                )
            }

            else -> {
                AudioModeHelper.applyMode(
                    this.binding,
                    10,
                    this.binding.rbAI,
                    this.binding.rbNone,
                    this.binding.rbVoiceAssistance,
                    this.binding.rbNoiseControl,
                    this.binding.btnEnable,
                    this.onSelected
                )
            }
        }
    }
}
