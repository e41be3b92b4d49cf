/*
 * Holds the gesture menu's arguments and rebuilds them from a navigation bundle: a required MAC
 * address string and an optional title.
 */
package app.buds.ui

import android.os.Bundle
import androidx.navigation.NavArgs as NavigationArgs

data class GestureMenuFragmentArgs(
    val macAddress: String,
    /** The gesture the menu was opened for (BudsListenerRegister), if any. */
    val title: String? = null
) : NavigationArgs {
    override fun toString(): String {
        return "GestureMenuFragmentArgs(macAddress=" + macAddress + ")"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GestureMenuFragmentArgs {
            bundle.classLoader = GestureMenuFragmentArgs::class.java.classLoader
            val macAddress :String?
            if (bundle.containsKey("macAddress")) {
                macAddress = bundle.getString("macAddress")
                // A present key that holds null, or a value that is not a String, gives null here
                // and fails just like a missing key.
                if (macAddress == null) {
                    throw IllegalArgumentException("Argument \"macAddress\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"macAddress\" is missing and does not have an android:defaultValue")
            }
            // title is read without a presence check, so a missing key gives null; toString leaves
            // the title out.
            return GestureMenuFragmentArgs(macAddress, bundle.getString("title"))
        }
    }
}
