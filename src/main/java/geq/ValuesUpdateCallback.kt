/*
 * A no-argument function object that redraws the equalizer curve from the band values each time it
 * is invoked.
 */
package geq

import com.motorola.motobuds.layouts.GeqView

/** A band's gain changed: the curve is drawn again through the bands' values. */
class ValuesUpdateCallback(private val view: GeqView) : () -> Unit {
    override fun invoke() {
        GeqView.updateCurveView(view)
    }
}
