/*
 * Click handler on the add-device screen whose behavior is chosen by actionId. A value of 0 opens
 * the bud picker dialog; any other value stops scanning and shows the no-device-found state.
 */
package app.buds.ui

import android.view.View
import com.motorola.motobuds.R
import com.motorola.motobuds.ui.fragment.AddNewDeviceFragment
import com.motorola.motobuds.ui.fragment.BudPickerFragment

internal class AddDeviceClickListener(
        private val fragment: AddNewDeviceFragment,
        private val actionId: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (this.actionId) {
            0 -> {
                val budPickerFragment = BudPickerFragment()
                budPickerFragment.show(
                        fragment.parentFragmentManager,
                        budPickerFragment.tag
                )
            }
            else -> {
                // Stops the scan and clears the scanning flag. It then hides the action button,
                // retry button and device list, shows the status text and second button, and
                // detaches the list adapter.
                fragment.stopScanning()
                fragment.isScanning = false
                fragment.binding.statusText.text = fragment.resources.getString(
                        R.string.scan_completed_no_device_title
                )
                fragment.binding.actionButton.visibility = View.GONE
                fragment.binding.retryButton.visibility = View.GONE
                fragment.binding.scanProgressView.secondButton.visibility = View.VISIBLE
                fragment.binding.statusText.visibility = View.VISIBLE
                fragment.binding.deviceList.visibility = View.GONE
                fragment.binding.deviceList.adapter = null
            }
        }
    }
}
