/*
 * Maps each tracker value through the controller's isViolated into Constrained with the
 * controller's id, or NotConstrained, and sends the result into the flow.
 */
package predicates

import app.constraints.ConstraintListener
import app.constraints.ConstraintState
import kotlinx.coroutines.channels.ProducerScope

class TrackListener<T>(
    private val controller: BaseConstraintController<T>,
    private val channel: ProducerScope<ConstraintState>
) : ConstraintListener<T> {

    override fun onChanged(value: T) {
        val state = if (controller.isViolated(value)) {
            ConstraintState.Constrained(controller.getConstraintId())
        } else {
            ConstraintState.NotConstrained
        }
        // trySend returns at once instead of suspending, so tracker callbacks made outside a
        // coroutine can call it.
        channel.channel.trySend(state)
    }
}
