/*
 * Holds one scanned beacon of a bud device, with its device details, optional capability byte,
 * payload and connecting flag, and carries it across a Parcel. writeToParcel and createFromParcel
 * must keep the same field order: details, a presence int then the capability byte, the payload
 * array, the connecting int, then the serialized original beacon pair.
 */
package app.cylazo

import android.os.Parcel
import android.os.Parcelable
import com.motorola.motobuds.common.BudsRegistry
import com.motorola.motobuds.data.BTDeviceDetails

data class CylaZoBudBeacon(
    val deviceDetails: BTDeviceDetails,
    val capability: Byte?,
    val data: ByteArray,
    val isConnecting: Boolean,
    val originalBeacon: Pair<Byte, ByteArray>) : Parcelable {

    /** What the beacon says (0xF1 looking for a broadcast, 0xF2 in one), as the sharing screen reads it. */
    val state: Byte? get() = capability
    /**
     * Shortcut to the Bluetooth device held in deviceDetails.
     */
    val bluetoothDevice: android.bluetooth.BluetoothDevice get() = deviceDetails.device

    override fun describeContents()= 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        deviceDetails.writeToParcel(out, flags)
        // A null capability is written as a single 0 int with no byte after it, so the reader
        // skips the byte; 0xF2 is written as 1 and then 0xF2.
        if (capability == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeByte(capability)
        }
        out.writeByteArray(data)
        out.writeInt(if (isConnecting) 1 else 0)
        out.writeSerializable(originalBeacon)
    }

    /**
     * Prints byte arrays as hex, since the data class toString would show only array references.
     */
    override fun toString(): String {
        return "CylaZoBudBeacon(deviceDetails=$deviceDetails, " +
                "capability=$capability, " +
                "data=${BudsRegistry.bytesToHex(data)}, " +
                "isConnecting=$isConnecting, " +
                "originalBeacon=(${originalBeacon.first}, ${BudsRegistry.bytesToHex(originalBeacon.second)}))"
    }

    companion object CREATOR : Parcelable.Creator<CylaZoBudBeacon> {
        override fun createFromParcel(parcel: Parcel): CylaZoBudBeacon {
            val deviceDetails = BTDeviceDetails.CREATOR.createFromParcel(parcel)
            val capability = if (parcel.readInt() == 0) null else parcel.readByte()
            // The payload is always written as an array, so it is asserted present.
            val data = parcel.createByteArray()!!
            val connecting = parcel.readInt() != 0
            val originalBeacon = parcel.readSerializable() as Pair<Byte, ByteArray>
            return CylaZoBudBeacon(deviceDetails, capability, data, connecting, originalBeacon)
        }

        override fun newArray(size: Int): Array<CylaZoBudBeacon?> {
            return arrayOfNulls(size)
        }
    }
}
