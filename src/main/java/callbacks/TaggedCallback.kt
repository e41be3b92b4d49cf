/*
 * Passes a Boolean result to a target chosen by kind. Kind 8 first writes the result into the
 * shared BooleanRef, then posts step 2 for true or 3 for false.
 */
package callbacks

import com.motorola.motobuds.viewmodel.FirmwareUpdateViewModel
import kotlin.jvm.internal.Ref

/**
 * A result callback whose [kind] says what [target] does with the result. Kind 8: the firmware
 * screen's update check answered (an update found or not), kept in [holder] and shown as the
 * screen's step (2 update found, 3 nothing to install).
 */
class TaggedCallback(private val target: Any, private val kind: Int, private val holder: Any?) : (Boolean) -> Unit {

    override fun invoke(result: Boolean) {
        // Any kind other than 8 throws IllegalArgumentException on the first result, so the kind
        // must agree with the types that target and holder are cast to.
        when (kind) {
            8 -> {
                (holder as Ref.BooleanRef).element = result
                (target as FirmwareUpdateViewModel).stepState.postValue(if (result) 2 else 3)
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
