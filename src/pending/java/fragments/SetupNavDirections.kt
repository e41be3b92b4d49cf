package fragments

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.motorola.motobuds.R

/**
 * From the detail screen to the setup of earbuds that are neither onboarded nor through the
 * tutorial: the tutorial, for the earbuds at macAddress.
 */
data class SetupNavDirections(val macAddress: String) : NavDirections {
    override val actionId: Int get() = R.id.action_detailed_to_setup
    override val arguments: Bundle get() = bundleOf("macAddress" to macAddress)
}
