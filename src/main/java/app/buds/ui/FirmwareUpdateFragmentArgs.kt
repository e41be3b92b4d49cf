/*
 * Parses the firmware update screen's one required argument, the device address, out of a
 * navigation bundle. It holds the address as a value object that is compared, hashed and printed
 * by that address alone.
 */
package app.buds.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * FirmwareUpdateFragmentArgs gives type-safe access to the arguments passed to
 * the firmware update fragment and validates them when they are read from a
 * [Bundle].
 */
class FirmwareUpdateFragmentArgs(
    val macAddress: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FirmwareUpdateFragmentArgs {
            // Assigned before anything is read, so any unparcelling in this bundle uses the loader
            // that loaded this class.
            bundle.classLoader = FirmwareUpdateFragmentArgs::class.java.classLoader
            // A missing key and a key present with a null value are both rejected, each with its
            // own IllegalArgumentException message; only a non-null string reaches the
            // constructor.
            val macAddress: String = if (bundle.containsKey("macAddress")) {
                bundle.getString("macAddress") ?: throw IllegalArgumentException(
                    "Argument \"macAddress\" is marked as non-null but was passed a " + "null value."
                )
            } else {
                throw IllegalArgumentException(
                    "Required argument \"macAddress\" is missing and " + "does not have an android:defaultValue"
                )
            }
            return FirmwareUpdateFragmentArgs(macAddress)
        }
    }

    override fun toString(): String {
        return "FirmwareUpdateFragmentArgs" + "(macAddress=$macAddress)"
    }

    override fun hashCode(): Int {
        var result = macAddress.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FirmwareUpdateFragmentArgs) return false
        if (macAddress != other.macAddress) return false
        return true
    }
}
