/*
 * Holds OobOtaFragment's required MAC address and rebuilds it from a bundle; it implements
 * app.navigation.NavigationArgs, not the AndroidX interface that the other argument classes here
 * use.
 */
package app.buds.ui

import android.os.Bundle
import app.navigation.NavigationArgs

data class OobOtaFragmentArgs(
    val macAddress: String
) : NavigationArgs {
    override fun toString(): String {
        return "OobOtaFragmentArgs(macAddress=" + macAddress + ")"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OobOtaFragmentArgs {
            bundle.classLoader = OobOtaFragmentArgs::class.java.classLoader
            val macAddress :String?
            if (bundle.containsKey("macAddress")) {
                // A present key that holds null, or a value that is not a String, leaves
                // macAddress null and fails here.
                macAddress = bundle.getString("macAddress")
                if (macAddress == null) {
                    throw IllegalArgumentException("Argument \"macAddress\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"macAddress\" is missing and does not have an android:defaultValue")
            }
            return OobOtaFragmentArgs(macAddress)
        }
    }
}
