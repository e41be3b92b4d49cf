/*
 * Carries a Bluetooth device with its name, address, model, colour and connection state between
 * Android components. It does this by flattening the object into a Parcel and rebuilding it
 * through the static CREATOR field.
 */
package com.motorola.motobuds.data

import android.bluetooth.BluetoothDevice
import android.os.Parcel
import android.os.Parcelable
import connection.ConnectionState

data class BTDeviceDetails(val device: BluetoothDevice, var name: String, val macAddress: String, var modelId: String, var colorId: String, var state: ConnectionState = ConnectionState.DISCONNECTED) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(device, flags)
        dest.writeString(name)
        dest.writeString(macAddress)
        dest.writeString(modelId)
        dest.writeString(colorId)
        // The state is written as its enum constant name so createFromParcel can restore it with
        // valueOf; renaming a constant stops older parcels from being read.
        dest.writeString(state.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class BTDeviceDetailsCreator : Parcelable.Creator<BTDeviceDetails> {
        override fun createFromParcel(parcel: Parcel): BTDeviceDetails {
            // Fields are read in exactly the order writeToParcel wrote them, and any null value
            // throws at its !!.
            return BTDeviceDetails(
                parcel.readParcelable(BTDeviceDetails::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                ConnectionState.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<BTDeviceDetails?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BTDeviceDetails> = BTDeviceDetailsCreator()
    }
}
