/*
 * Holds the paired Bluetooth device handed to the set-up screen and rebuilds it from a navigation
 * bundle. fromBundle reads the "paired_device_details" entry, and the constructor property and the
 * deviceDetails getter return the same object.
 */
package app.buds.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs as NavigationArgs
import com.motorola.motobuds.data.BTDeviceDetails
import java.io.Serializable

public data class DevicePairedSetUpFragmentArgs(
  public val pairedDeviceDetails: BTDeviceDetails
) : NavigationArgs {
  // The set-up screen reads the paired device under this name.
  public val deviceDetails: BTDeviceDetails get() = pairedDeviceDetails

  override fun toString(): String {
        return "DevicePairedSetUpFragmentArgs(pairedDeviceDetails=" + pairedDeviceDetails + ")"
      }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): DevicePairedSetUpFragmentArgs {
      // The class loader is set before any read so that the stored device object can be
      // unmarshalled with this app's classes.
      bundle.classLoader = DevicePairedSetUpFragmentArgs::class.java.classLoader
      val __paired_device_details : BTDeviceDetails?
      if (bundle.containsKey("paired_device_details")) {
        // The check looks at the class, not the stored value, so it gives the same answer on every
        // call; the cast that follows throws ClassCastException if the stored value is some other
        // type.
        if (Parcelable::class.java.isAssignableFrom(BTDeviceDetails::class.java) ||
            Serializable::class.java.isAssignableFrom(BTDeviceDetails::class.java)) {
          __paired_device_details = bundle.get("paired_device_details") as BTDeviceDetails?
        } else {
          throw UnsupportedOperationException(BTDeviceDetails::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected just as a missing key is, only with a
        // different message.
        if (__paired_device_details == null) {
          throw IllegalArgumentException("Argument \"paired_device_details\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"paired_device_details\" is missing and does not have an android:defaultValue")
      }
      return DevicePairedSetUpFragmentArgs(__paired_device_details)
    }
  }
}
