/*
 * Sends view clicks to a fragment action chosen by kind. Only kind 12 is handled, and a click with
 * any other kind does nothing.
 */
package cards

import android.view.View
import com.motorola.motobuds.R
import com.motorola.motobuds.ui.fragment.GestureNodFragment

/**
 * A card of the head-nod screen (kind 12, the side-to-side card): opens the sheet to pick the
 * action of gesture 5, as the up-and-down card does for gesture 4.
 */
class CardClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            12 -> {
                val fragment = target as GestureNodFragment
                // The label string is looked up from the fragment's resources on each click.
                fragment.showBottomSheet(5, fragment.getString(R.string.nod_gesture_sheet_label))
            }
        }
    }
}
