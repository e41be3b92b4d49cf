/*
 * Shows the set-up screen for a paired device, reading the device, model and color from the
 * fragment arguments and drawing the device image from model and color. The action button hands
 * this fragment to a ClickHandler, which reaches the device through btDevice. onCreateView sets
 * the shared loading flag and onViewCreated clears it.
 */
package com.motorola.motobuds.ui.fragment

import android.bluetooth.BluetoothDevice
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.motorola.motobuds.R
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ImageButtonBindingBase
import app.buds.ui.HiltSetUpFragment
import app.ui.click.ClickHandler

@AndroidEntryPoint
class SetUpFragment : HiltSetUpFragment<ImageButtonBindingBase>() {

    companion object {
        /**
         * Used as the color default, so arguments without "extra_color" give the string "0".
         */
        const val DEFAULT_MODE = 0
    }

    private var bluetoothDevice: BluetoothDevice? = null
    var model: String = ""
    var color: String = ""

    // The paired device the set-up goes on with (ClickHandler kind 18).
    val btDevice: BluetoothDevice get() = bluetoothDevice!!


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        budsViewModel.isLoading.value = true
        binding = DataBindingUtil.inflate(inflater, R.layout.set_up_fragment, container, false)
        // The fragment itself, not its view lifecycle, is the binding's lifecycle owner.
        binding.lifecycleOwner = this
        // Extra bottom margin for the action button on API 35
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            val layoutParams = binding.actionButton.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomMargin = layoutParams.bottomMargin + 60
            // Reassigning the params makes the view lay out again with the new margin.
            binding.actionButton.layoutParams = layoutParams
        }
        arguments?.apply {
            // API 33 and later use the typed getParcelable; older versions use the untyped one,
            // and both throw if the arguments carry no device.
            bluetoothDevice = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                getParcelable(BluetoothDevice.EXTRA_DEVICE, BluetoothDevice::class.java)!!
            else
                getParcelable(BluetoothDevice.EXTRA_DEVICE)!!
            // Arguments without "extra_model" leave the model empty.
            model = getString("extra_model", "")
            color = getString("extra_color", DEFAULT_MODE.toString())
        }
        binding.image.setDeviceData(model, color)
        binding.actionButton.setOnClickListener(ClickHandler(18, this))
        budsViewModel.showDevice.value = false
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        budsViewModel.setLoading(false)
    }

}
