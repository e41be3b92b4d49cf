/*
 * Reads the sounds screen's required device address from a navigation bundle into a value object.
 * The address alone drives equality, hashing and the string form.
 */
package app.buds.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * SoundsFragmentArgs gives type-safe access to the arguments passed to the
 * sounds fragment and validates them when they are read from a [Bundle].
 */
class SoundsFragmentArgs(
    val macAddress: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SoundsFragmentArgs {
            // Assigned before reading, so any unparcelling in this bundle uses the loader that
            // loaded this class.
            bundle.classLoader = SoundsFragmentArgs::class.java.classLoader
            // There are two failure modes, both IllegalArgumentException: the key is absent, or it
            // is present but holds null. A bundle with macAddress put as null, for example, fails
            // at the getString fallback.
            val macAddress: String = if (bundle.containsKey("macAddress")) {
                bundle.getString("macAddress") ?: throw IllegalArgumentException(
                    "Argument \"macAddress\" is marked as non-null but was " + "passed a null value."
                )
            } else {
                throw IllegalArgumentException(
                    "Required argument \"macAddress\" is missing and does not " + "have an android:defaultValue"
                )
            }
            return SoundsFragmentArgs(macAddress)
        }
    }

    override fun toString(): String {
        return "SoundsFragmentArgs" + "(macAddress=$macAddress)"
    }

    override fun hashCode(): Int {
        var result = macAddress.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SoundsFragmentArgs) return false
        if (macAddress != other.macAddress) return false
        return true
    }
}
