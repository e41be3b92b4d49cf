/*
 * Navigation directions carrying one MAC address to the destination of actionId; arguments builds
 * a new Bundle on each read, with the address under the key macAddress.
 */
package app.buds.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.motorola.motobuds.R

public data class GestureMenuNavAction(
  public val macAddress: String
) : NavDirections {
  public override val actionId: Int = R.id.action_fragment_gestureMenu_to_fragment_gesture_nod2

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putString("macAddress", this.macAddress)
      return result
    }

  public override fun toString(): String {
    return "ActionFragmentGestureMenuToFragmentGestureNod2(macAddress=$macAddress)"
  }
}
