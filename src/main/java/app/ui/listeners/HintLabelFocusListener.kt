/*
 * Runs on every focus change of the field, and BudsRegistry moves the label.
 */
package app.ui.listeners

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.motorola.motobuds.common.BudsRegistry

/**
 * Floats the field's label up while the field has focus or text, and lays it back over an empty
 * field that lost focus.
 */
class HintLabelFocusListener(
    val editText: EditText,
    val label: TextView,
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // The text is read from editText, not from the view passed in. With "abc" typed, losing
        // focus keeps the label up; only an empty field without focus brings it down.
        if (hasFocus || editText.text.isNotEmpty()) {
            BudsRegistry.collapseLabel(label)
        } else {
            BudsRegistry.expandLabel(label)
        }
    }
}
