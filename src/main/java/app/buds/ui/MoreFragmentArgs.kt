/*
 * Holds the More screen's one required MAC address and rebuilds it from a navigation bundle,
 * throwing IllegalArgumentException when the key is missing or gives null.
 */
package app.buds.ui

import android.os.Bundle
import androidx.navigation.NavArgs as NavigationArgs

data class MoreFragmentArgs(
    val macAddress: String
) : NavigationArgs {
    override fun toString(): String {
        return "MoreFragmentArgs(macAddress=" + macAddress + ")"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MoreFragmentArgs {
            bundle.classLoader = MoreFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("macAddress")) {
                throw IllegalArgumentException(
                    "Required argument \"macAddress\" is missing and does"
                            + " not have an android:defaultValue"
                )
            } else {
                // getString returns null both for a stored null and for a value that is not a
                // String, so either case gets the non-null error.
                val macAddress = bundle.getString("macAddress")
                    ?: throw IllegalArgumentException(
                        "Argument \"macAddress\" is marked as non-null but was passed a null value."
                    )
                return MoreFragmentArgs(macAddress)
            }
        }
    }
}
