/*
 * Wraps a one-argument callback that calls the activity's back navigation when it receives true,
 * does nothing on false, and returns Unit.
 */
package app.ui.listeners

import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity

class BudsBackPressLambda(
    val activity: BudsDetailedInfoActivity,
) : kotlin.jvm.internal.Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(arg0: Any?): Any? {
        (arg0 as Boolean).let { bool ->
            if (bool) {
                activity.onBackPressed()
            }
        }
        return Unit
    }
}
