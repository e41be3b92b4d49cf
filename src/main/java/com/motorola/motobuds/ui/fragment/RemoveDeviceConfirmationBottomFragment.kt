/*
 * Shows a confirmation bottom sheet for removing a Bluetooth device. onCreate reads the device
 * from the "ARG_DEVICE" argument, and onCreateView puts the device's name into the message. The
 * primary button hands the device to ActionClickListener and then closes the sheet; the secondary
 * button only closes it.
 */
package com.motorola.motobuds.ui.fragment

import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import com.motorola.motobuds.R
import app.databinding.ActionButtonsBinding
import app.pairing.ui.ActionClickListener

/**
 * Bottom sheet that displays warning message on device removal.
 */
class RemoveDeviceConfirmationBottomFragment(): BottomSheetDialogFragment() {

    private var binding: ActionButtonsBinding? = null
    /**
     * Stays null when the fragment has no arguments or the key is absent, and null is then passed
     * on as-is.
     */
    var device: BluetoothDevice? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            device = bundle.getParcelable("ARG_DEVICE")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_remove_device_confirmation_bottom_sheet, container, false
        )
        // With a null device the name argument is null, and with no context the text becomes null.
        val deviceName = context?.getString(R.string.remove_confirmation_message,
            device?.name)
        binding!!.messageText.text = deviceName
        binding!!.primaryButton.setOnClickListener {
            // ActionClickListener kind 3 removes the bond and tells the activity how it went.
            ActionClickListener(device, 3, requireActivity()).onClick(it)
            // Runs after onClick returns, so the sheet closes only once the removal action has
            // been handed off.
            dismiss()
        }
        binding!!.secondaryButton.setOnClickListener {
            dismiss()
        }
        return binding!!.root
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
