/*
 * Callback that turns its numeric argument into an Int action and passes it, with the host
 * fragment, to GestureControlsFragment.applyGestureSelection.
 */
package app.buds.ui

import app.util.Callback

internal class IndexedActionLambda(
    private val host: GestureControlsFragment,
) : Callback {

    override fun invoke(o: Any?): Any? {
        val action = (o as Number).toInt()
        GestureControlsFragment.applyGestureSelection(host, action, UnitResultLambda.instance)
        return Unit
    }
}
