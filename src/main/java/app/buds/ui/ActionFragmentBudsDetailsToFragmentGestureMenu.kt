/*
 * Navigation directions along action_detailed_to_gesture. Each read of arguments builds a new
 * Bundle holding macAddress under the "macAddress" key.
 */
package app.buds.ui

import android.os.Bundle
import androidx.navigation.NavDirections

data class ActionFragmentBudsDetailsToFragmentGestureMenu(
        val macAddress: String
) : NavDirections {
    override val actionId: Int = com.motorola.motobuds.R.id.action_detailed_to_gesture
    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("macAddress", this.macAddress)
            return result
        }
}
