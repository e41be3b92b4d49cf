/*
 * Typed navigation arguments holding one MAC address. fromBundle requires a non-null "macAddress"
 * string and throws IllegalArgumentException otherwise.
 */
package app.buds.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class ForceOtaFragmentArgs(
        val macAddress: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ForceOtaFragmentArgs {
            // Sets the class loader before any value is read from the bundle.
            bundle.classLoader = ForceOtaFragmentArgs::class.java.classLoader
            val __macAddress : String?
            if (bundle.containsKey("macAddress")) {
                __macAddress = bundle.getString("macAddress")
                if (__macAddress == null) {
                    throw IllegalArgumentException("Argument \"macAddress\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"macAddress\" is missing and does not have an android:defaultValue")
            }
            // Non-null here because every null path above throws.
            return ForceOtaFragmentArgs(__macAddress!!)
        }
    }
}
