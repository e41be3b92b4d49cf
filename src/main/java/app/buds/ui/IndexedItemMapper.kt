/*
 * Maps a numeric index to the element of items at that index and returns what transform gives for
 * it.
 */
package app.buds.ui

import app.util.Callback

class IndexedItemMapper(
    private val items: List<Any?>,
    transform: NullResultLambda
) : Callback {
    private val transform: Callback = transform

    override fun invoke(o: Any?): Any? {
        val index = (o as Number).toInt()
        // An index outside items throws IndexOutOfBoundsException.
        return transform.invoke(items[index])
    }
}
