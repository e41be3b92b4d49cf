package com.motorola.motobuds.ui.fragment

import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import com.motorola.motobuds.R
import com.motorola.motobuds.common.ZLoggerFactory

import databinding.FragmentRemoveDeviceConfirmationBottomSheetBinding

/**
 * Bottom sheet that displays warning message on device removal.
 */
class RemoveDeviceConfirmationBottomFragment(): BottomSheetDialogFragment() {

    private var binding: FragmentRemoveDeviceConfirmationBottomSheetBinding? = null
    var device: BluetoothDevice? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The device comes only from the arguments bundle under "ARG_DEVICE"; without arguments it
        // stays null and the message shows no name.
        arguments?.let { bundle ->
            device = bundle.getParcelable("ARG_DEVICE")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated unattached to the container; the dialog attaches the returned
        // root.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_remove_device_confirmation_bottom_sheet, container, false
        )
        val deviceName = context?.getString(R.string.remove_confirmation_message,
            device?.name)
        binding!!.txtOTASubtitle.text = deviceName
        binding!!.btnRemove.setOnClickListener {
            device?.let {
                // Media is deactivated only when a device is present, before the device is
                // forgotten.
                MediaSessionUtils.deactivateMedia().execute(tag = tag)
            }
            // The remove action always forgets the device and dismisses, even when no device
            // argument was supplied.
            BluetoothAdapterUtils.forgetDevice(device,::forgetDeviceListener)
            dismiss()
        }
        binding!!.btnClose.setOnClickListener {
            dismiss()
        }
        return binding!!.root
    }

    private fun forgetDeviceListener(devAddress: String?, profile: Int?): Int? {
        // Any result from forgetting the device marks that no device is paired; the arguments are
        // ignored.
        Flags.noDevicePaired = true
        return 0
    }

    companion object {
        const val DEFAULT_FLAG = 0

        init {
            ZLoggerFactory.getLogger()
        }
    }
}
