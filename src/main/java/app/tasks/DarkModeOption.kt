/*
 * Pairs an int mode with a Resources detector; the factory builds mode 0 with DarkModeCheck as its
 * detector.
 */
package app.tasks

import android.content.res.Resources

class DarkModeOption(val mode: Int, val detector: (Resources) -> Boolean) {


    val spareFlags: Int = 0
    val spareMask: Int = 0

    companion object Factory {
        fun create(): DarkModeOption = DarkModeOption(0, DarkModeCheck)
    }
}
