/*
 * Rebuilds the gesture nod screen's navigation arguments from a Bundle and requires a non-null
 * macAddress.
 */
package app.buds.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class GestureNodFragmentArgs(
    val macAddress: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GestureNodFragmentArgs {
            bundle.classLoader = GestureNodFragmentArgs::class.java.classLoader
            // A missing key and a key present with a null value fail with different
            // IllegalArgumentException messages.
            if (!bundle.containsKey("macAddress")) {
                throw IllegalArgumentException("Required argument \"macAddress\" is missing and does not have an android:defaultValue")
            }
            val macAddress = bundle.getString("macAddress")
                ?: throw IllegalArgumentException("Argument \"macAddress\" is marked as non-null but was passed a null value.")
            return GestureNodFragmentArgs(macAddress)
        }
    }
}
