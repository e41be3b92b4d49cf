/*
 * Routes a click by kind; only kind 18 does anything, and then target must be the tutorial
 * fragment or the cast throws ClassCastException.
 */
package listeners

import android.view.View
import com.motorola.motobuds.ui.fragment.zendadex.OboeZendaDexFragment

/** A tutorial screen's click (kind 18: the tap tutorial's info line starts the tutorial again). */
class FragmentClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            18 -> (target as OboeZendaDexFragment).restartTutorial()
        }
    }
}
