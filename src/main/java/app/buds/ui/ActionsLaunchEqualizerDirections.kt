/*
 * Describes the equalizer navigation action as a value object whose only field is the device
 * address. The controller reads the action id and a freshly built argument bundle, and equality
 * and hashing depend on the address alone.
 */
package app.buds.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.motorola.motobuds.R

class ActionsLaunchEqualizerDirections(
    val macAddress: String
) : NavDirections {
    override val actionId: Int get() = R.id.actions_launch_equalizer

    /**
     * Stored under "macAddress", the same key that the Args classes in this package read back in
     * fromBundle.
     */
    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("macAddress", this.macAddress)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionsLaunchEqualizerDirections) return false
        if (macAddress != other.macAddress) return false
        return true
    }

    override fun hashCode(): Int {
        var result = macAddress.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionsLaunchEqualizerFragment" + "(macAddress=$macAddress)"
    }
}
