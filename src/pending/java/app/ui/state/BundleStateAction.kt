/*
 * A navigation callback that first sets flagHolder to true and then navigates the controller to
 * target, passing the bundle, the received NavResult and an empty list.
 */
package app.ui.state

import android.os.Bundle
import kotlin.jvm.internal.Ref

class BundleStateAction(
    val flagHolder: Ref.BooleanRef,
    val handler: NavController,
    val target: NavDestination,
    val bundle: Bundle
) : (NavResult) -> Unit {

    override fun invoke(navResult: NavResult) {
        flagHolder.element = true
        handler.navigate(target, bundle, navResult, emptyList())
    }
}
