/*
 * Turns a shared ConstraintTracker into a flow of constrained or not-constrained states, and tests
 * work specs against that tracker. Each collector of transform registers a TrackListener under the
 * tracker's lock. The first listener seeds the current state and starts tracking. Closing the flow
 * removes the listener and stops tracking once none remain. Subclasses supply matches,
 * getConstraintId and isViolated.
 */
package predicates

import app.constraints.ConstraintState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.awaitClose
import kotlinx.coroutines.flow.channelFlow
import specs.WorkSpec
import trackers.ConstraintTracker
import trackers.TrackerTags
import tracing.Constraints
import tracing.Logger

abstract class BaseConstraintController<T>(
    val tracker: ConstraintTracker<T>
) : ItemPredicate {

    override fun transform(constraints: Constraints): Flow<ConstraintState> {
        return channelFlow {
            val listener = TrackListener<T>(this@BaseConstraintController, this)
            synchronized(tracker.getLock()) {
                if (tracker.getListeners().add(listener)) {
                    // The first listener reads the initial state and starts tracking
                    if (tracker.getListeners().size == 1) {
                        tracker.setCurrentState(tracker.readState())
                        Logger.getInstance().debug(TrackerTags.TAG, tracker.javaClass.simpleName + ": initial state = " + tracker.getCurrentState())
                        tracker.startTracking()
                    }
                    // Sends the current state at once, so a new collector does not wait for the
                    // next change.
                    listener.onChanged(tracker.getCurrentState())
                }
            }

            awaitClose {
                synchronized(tracker.getLock()) {
                    // Tracking stops only when the last listener is removed, which balances the
                    // start made by the first.
                    if (tracker.getListeners().remove(listener) && tracker.getListeners().isEmpty()) {
                        tracker.stopTracking()
                    }
                }
            }
        }
    }

    abstract fun getConstraintId(): Int

    abstract fun isViolated(value: T): Boolean

    override fun accepts(workSpec: WorkSpec): Boolean {
        // Calls readState rather than the cached current state, so the result does not depend on a
        // registered listener.
        return matches(workSpec) && isViolated(tracker.readState())
    }
}
