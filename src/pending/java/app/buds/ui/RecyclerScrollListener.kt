/*
 * A callback taking a position: -1 is ignored; otherwise h0(2, 1) runs only when L() is false,
 * then f0 with the position.
 */
package app.buds.ui

import androidx.recyclerview.widget.RecyclerView

class RecyclerScrollListener(private val recyclerView: RecyclerView) : (Int) -> Unit {
    override fun invoke(position: Int) {
        if (position != -1) {
            if (!recyclerView.L()) {
                recyclerView.h0(2, 1)
            }
            recyclerView.f0(position)
        }
    }
}
