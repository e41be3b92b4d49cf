/*
 * Navigation directions for the action from setup to the tutorial container, carrying one
 * BTDeviceDetails argument under the key "device_details". The destination id is fixed, and a
 * fresh Bundle is built each time arguments is read.
 */
package app.buds.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.motorola.motobuds.R
import com.motorola.motobuds.data.BTDeviceDetails
import java.io.Serializable

data class SetupToTutorialAction(val deviceDetails: BTDeviceDetails) : NavDirections {
    override val actionId: Int = R.id.action_setup_to_tutorial_container

    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            // This is a runtime type check. Parcelable wins when the class implements both
            // interfaces, and Serializable is used otherwise.
            if (Parcelable::class.java.isAssignableFrom(BTDeviceDetails::class.java)) {
                bundle.putParcelable("device_details", deviceDetails as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(BTDeviceDetails::class.java)) {
                    // Thrown from the arguments getter, so navigating fails when the action is
                    // used rather than when it is created.
                    throw UnsupportedOperationException(
                        BTDeviceDetails::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                bundle.putSerializable("device_details", deviceDetails as Serializable)
            }
            return bundle
        }

    /**
     * Overrides the data-class default so the text shows the action's name instead of the class
     * name.
     */
    override fun toString(): String = "ActionSetupToTutorialContainer(deviceDetails=$deviceDetails)"
}
