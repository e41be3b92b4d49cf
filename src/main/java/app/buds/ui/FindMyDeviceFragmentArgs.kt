/*
 * Holds the find-my-device screen's navigation argument and builds it from a Bundle that must
 * contain a non-null macAddress string.
 */
package app.buds.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class FindMyDeviceFragmentArgs(val macAddress: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FindMyDeviceFragmentArgs {
            // Sets the class loader before any value is read from the bundle.
            bundle.classLoader = FindMyDeviceFragmentArgs::class.java.classLoader
            val __macAddress: String?
            if (bundle.containsKey("macAddress")) {
                __macAddress = bundle.getString("macAddress")
                // A key that is present but holds null is rejected, just as a missing key is.
                if (__macAddress == null) {
                    throw IllegalArgumentException("Argument \"macAddress\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"macAddress\" is missing and does not have an android:defaultValue")
            }

            return FindMyDeviceFragmentArgs(__macAddress)
        }
    }
}
