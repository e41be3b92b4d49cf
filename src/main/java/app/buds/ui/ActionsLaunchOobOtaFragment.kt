/*
 * Navigation directions along action_detailed_to_oob_ota. Each read of arguments puts macAddress
 * under "macAddress" in a new Bundle.
 */
package app.buds.ui

import android.os.Bundle
import androidx.navigation.NavDirections

data class ActionsLaunchOobOtaFragment(
        val macAddress: String
) : NavDirections {
    override val actionId: Int = com.motorola.motobuds.R.id.action_detailed_to_oob_ota
    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("macAddress", this.macAddress)
            return result
        }
}
