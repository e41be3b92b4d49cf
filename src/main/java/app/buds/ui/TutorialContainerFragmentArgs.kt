/*
 * Reads the tutorial container's required BTDeviceDetails from a navigation bundle under the
 * "device_details" key. It holds the value as an args object whose equality, hashing and string
 * form all delegate to that value.
 */
package app.buds.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.motorola.motobuds.data.BTDeviceDetails
import java.io.Serializable

/**
 * TutorialContainerFragmentArgs gives type-safe access to the arguments passed
 * to the tutorial container fragment and validates them when they are read
 * from a [Bundle].
 */
class TutorialContainerFragmentArgs(
    val deviceDetails: BTDeviceDetails,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TutorialContainerFragmentArgs {
            // Set before the untyped read below, so a parcelled BTDeviceDetails is rebuilt with
            // the loader that loaded this class.
            bundle.classLoader = TutorialContainerFragmentArgs::class.java.classLoader
            // A missing key throws IllegalArgumentException, since there is no default to fall
            // back on.
            val deviceDetails: BTDeviceDetails = if (bundle.containsKey(
                    "device_details"
                )
            ) {
                // BTDeviceDetails is checked at run time against Parcelable and Serializable. If
                // it implements neither, parsing throws UnsupportedOperationException even when
                // the key is present.
                if (Parcelable::class.java.isAssignableFrom(
                        BTDeviceDetails::class.java
                    ) || Serializable::class.java.isAssignableFrom(BTDeviceDetails::class.java)
                ) {
                    // The untyped get is cast to a nullable BTDeviceDetails, so a stored null
                    // reaches the IllegalArgumentException, while a stored value of another type
                    // throws ClassCastException.
                    bundle.get("device_details") as BTDeviceDetails? ?: throw IllegalArgumentException(
                        "Argument \"device_details\" is marked as non-null but was" + " passed a null value."
                    )
                } else {
                    throw UnsupportedOperationException(
                        (BTDeviceDetails::class.java.name + " must implement Parcelable" + " or Serializable or must be an Enum.")
                    )
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"device_details\" is missing and " + "does not have an android:defaultValue"
                )
            }
            return TutorialContainerFragmentArgs(deviceDetails)
        }
    }

    override fun toString(): String {
        return "TutorialContainerFragmentArgs" + "(deviceDetails=$deviceDetails)"
    }

    override fun hashCode(): Int {
        var result = deviceDetails.hashCode()
        return result
    }

    /**
     * Two args objects match exactly when BTDeviceDetails.equals says their values match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TutorialContainerFragmentArgs) return false
        if (deviceDetails != other.deviceDetails) return false
        return true
    }
}
