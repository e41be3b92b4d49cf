/*
 * Runnable that calls d on the given indicator when run. Each mode value leads to that same call.
 */
package ui.dots

import com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator

class DotsRefreshTask(val indicator: BaseDotsIndicator, val mode: Int) : Runnable {
    override fun run() {
        when (this.mode) {
            0 -> indicator.d()
            else -> {
                this.indicator.d()
            }
        }
    }
}
