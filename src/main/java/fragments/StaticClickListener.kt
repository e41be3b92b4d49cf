/*
 * onClick does nothing for any kind, but being set as a listener still makes the view consume the
 * click.
 */
package fragments

import android.view.View

/**
 * A click listener that needs nothing of its screen. Kind 1: takes the taps on a loading overlay,
 * so the rows under it get none until the screen's settings are read.
 */
class StaticClickListener(private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
    }
}
