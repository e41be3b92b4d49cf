/*
 * Callback that ignores its argument and always returns null; instance is one shared object.
 */
package app.buds.ui

import app.util.Callback

class NullResultLambda : Callback {
    override fun invoke(o: Any?): Any? = null

    companion object {
        val instance = NullResultLambda()
    }
}
