/*
 * Holds the required macAddress navigation argument for the equalizer screen and rebuilds it from
 * a Bundle.
 */
package app.buds.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class EqualizerFragmentArgs(val macAddress: String) : NavArgs {
    companion object {
        /**
         * Throws IllegalArgumentException when the key is absent or holds a null string, so a
         * returned instance always carries a non-null address.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): EqualizerFragmentArgs {
            // Reads with this class's loader so the Bundle unparcels its contents with it.
            bundle.classLoader = EqualizerFragmentArgs::class.java.classLoader
            if (bundle.containsKey("macAddress")) {
                val macAddress: String? = bundle.getString("macAddress")
                if (macAddress != null) {
                    return EqualizerFragmentArgs(macAddress)
                } else {
                    throw IllegalArgumentException("Argument \"macAddress\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"macAddress\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
