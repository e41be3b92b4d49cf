/*
 * Checks work that needs an UNMETERED or TEMPORARILY_UNMETERED network; both types get the same
 * test, reported with id 7.
 */
package predicates

import app.constraints.NetworkState
import specs.WorkSpec
import trackers.ConstraintTracker
import tracing.NetworkType

class NetworkUnmeteredController(tracker: ConstraintTracker<NetworkState>) : BaseConstraintController<NetworkState>(tracker) {

    private val constraintId = 7

    override fun matches(workSpec: WorkSpec): Boolean {
        val type = workSpec.constraints.requiredNetworkType
        return type == NetworkType.UNMETERED || type == NetworkType.TEMPORARILY_UNMETERED
    }

    override fun getConstraintId(): Int = constraintId

    override fun isViolated(value: NetworkState): Boolean {
        // The opposite of the metered controller: here, isMetered true means the state is
        // violated.
        return !value.isConnected || value.isMetered
    }
}
