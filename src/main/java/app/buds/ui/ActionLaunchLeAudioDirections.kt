/*
 * Describes one navigation action that carries a single device address. The navigation controller
 * reads the action id and the argument bundle, and the address is the only field used for
 * equality, hashing and the string form.
 */
package app.buds.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.motorola.motobuds.R

class ActionLaunchLeAudioDirections(
    val macAddress: String
) : NavDirections {
    override val actionId: Int get() = R.id.action_launch_le_audio

    /**
     * A new Bundle is built on each read, so a caller that changes it does not change this object.
     */
    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("macAddress", this.macAddress)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionLaunchLeAudioDirections) return false
        if (macAddress != other.macAddress) return false
        return true
    }

    override fun hashCode(): Int {
        var result = macAddress.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionLaunchLeAudioFragment" + "(macAddress=$macAddress)"
    }
}
