/*
 * Takes a Boolean and hands it to the activity's connectToBtProxy in a coroutine on the IO
 * dispatcher. The coroutine runs in the activity's lifecycle scope, so it is cancelled with that
 * lifecycle.
 */
package app.ui.listeners

import androidx.lifecycle.lifecycleScope
import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BudsDetailedInfoBooleanLambda(
    val activity: BudsDetailedInfoActivity,
) : kotlin.jvm.internal.Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(arg0: Any?): Any? {
        (arg0 as Boolean).let { bool ->
            this.activity.lifecycleScope.let { scope ->
                scope.launch(Dispatchers.IO) { activity.connectToBtProxy(bool) }
            }
        }
        return Unit
    }
}
