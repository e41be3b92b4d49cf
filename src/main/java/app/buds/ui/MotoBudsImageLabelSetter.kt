/*
 * Sets a MotoBudsImageView's device label and description, turning either null value into an empty
 * string first.
 */
package app.buds.ui

import com.motorola.motobuds.layouts.MotoBudsImageView

class MotoBudsImageLabelSetter(private val label: String?, private val description: String?) : (MotoBudsImageView) -> Unit {
    override fun invoke(view: MotoBudsImageView) {
        view.setDeviceData(label ?: "", description ?: "")
    }
}
