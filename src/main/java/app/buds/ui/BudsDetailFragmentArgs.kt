/*
 * Typed navigation arguments holding one device MAC address. fromBundle reads the required
 * "macAddress" string and throws IllegalArgumentException when the key is missing or holds null.
 */
package app.buds.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class BudsDetailFragmentArgs(
        val macAddress: String
) : NavArgs {
    /** The name the detail screen's handlers read the address under. */
    val address: String get() = macAddress

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BudsDetailFragmentArgs {
            // Sets the class loader first so the bundle unparcels with this class's loader.
            bundle.classLoader = BudsDetailFragmentArgs::class.java.classLoader
            val __macAddress : String?
            if (bundle.containsKey("macAddress")) {
                __macAddress = bundle.getString("macAddress")
                if (__macAddress == null) {
                    throw IllegalArgumentException("Argument \"macAddress\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"macAddress\" is missing and does not have an android:defaultValue")
            }
            // Both null paths above throw, so this assertion cannot fail.
            return BudsDetailFragmentArgs(__macAddress!!)
        }
    }
}
