/*
 * Click listener that calls AudioModeHelper.applyMode with the binding, its four radio buttons,
 * the enable button and the selection callback. Mode 0 passes 15 and any other mode passes 4;
 * nothing else differs between the two branches.
 */
package app.solremex

import android.view.View
import app.databinding.GestureControlsBaseBinding

class AudioModeClickListener(
    val binding: GestureControlsBaseBinding,
    selectedOptionSetter: SelectedOptionSetter,
    val mode: Int,
) : View.OnClickListener {
    /**
     * Holds the setter as a plain (Int) -> Unit; if applyMode calls it, the index is stored in
     * that SelectedOptionSetter's Ref.IntRef.
     */
    private val onSelected: (Int) -> Unit = selectedOptionSetter

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                AudioModeHelper.applyMode(
                    this.binding,
                    15,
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
                    4,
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
