/*
 * Formats the incoming string into one string resource and writes the result to the primary
 * buttons of the footer, content and banner bindings. With no context attached, all three receive
 * null text.
 */
package app.buds.ui

import com.motorola.motobuds.ui.fragment.FirmwareUpdateFragment
import app.databinding.FirmwareUpdateBinding

class FirmwareStatusTextUpdater(
    private val fragment: FirmwareUpdateFragment
) : (String) -> Unit {
    override fun invoke(p1: String) {
        val text = fragment.context?.getString(2132017355, p1)
        (fragment.binding as FirmwareUpdateBinding).footerBinding.primaryButton.text = text
        (fragment.binding as FirmwareUpdateBinding).contentBinding.primaryButton.text = text
        (fragment.binding as FirmwareUpdateBinding).bannerBinding.primaryButton.text = text
    }
}
