/*
 * Sets the AI gesture dialog's radio buttons from a stored gesture code and passes that code on.
 * bindSelection is a second entry point that forwards every argument unchanged to bind, and
 * AiModeSelector is only another name for this object.
 */
package app.solremex

import android.widget.Button
import android.widget.RadioButton
import androidx.databinding.ViewDataBinding

/** The same helper under the name the AI option's item click handler uses. */
typealias AiModeSelector = SolreMexHelper

/**
 * The AI gesture dialog's choice: what a gesture does, as one of its radio buttons (15 the AI quick
 * action, 5 nothing, 4 the voice assistant, 10 noise control).
 */
object SolreMexHelper {

    /** Shows code as the chosen option, lets it be applied and reports it to onSelected. */
    fun bind(
        binding: ViewDataBinding,
        code: Int,
        rbAI: RadioButton,
        rbNone: RadioButton,
        rbVoiceAssistance: RadioButton,
        rbNoiseControl: RadioButton,
        applyButton: Button,
        onSelected: (Int) -> Unit
    ) {
        // Each button is set from its own code, so exactly one ends up checked for 15, 5, 4 or 10,
        // and none for any other code.
        rbAI.isChecked = code == 15
        rbNone.isChecked = code == 5
        rbVoiceAssistance.isChecked = code == 4
        rbNoiseControl.isChecked = code == 10
        applyButton.isEnabled = true
        // onSelected receives the code after the buttons and the apply button are updated, even
        // when the code matches no button.
        onSelected(code)
    }

    fun bindSelection(
        binding: ViewDataBinding,
        code: Int,
        rbAI: RadioButton,
        rbNone: RadioButton,
        rbVoiceAssistance: RadioButton,
        rbNoiseControl: RadioButton,
        applyButton: Button,
        onSelected: (Int) -> Unit
    ) = bind(binding, code, rbAI, rbNone, rbVoiceAssistance, rbNoiseControl, applyButton, onSelected)
}
