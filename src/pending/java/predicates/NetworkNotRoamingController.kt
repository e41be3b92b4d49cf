/*
 * Checks work that needs a NOT_ROAMING network; the state is violated when the network is
 * disconnected or roaming, and it is reported with id 7.
 */
package predicates

import app.constraints.NetworkState
import specs.WorkSpec
import trackers.ConstraintTracker
import tracing.Logger
import tracing.NetworkType

class NetworkNotRoamingController(tracker: ConstraintTracker<NetworkState>) : BaseConstraintController<NetworkState>(tracker) {

    companion object {
        private val TAG = Logger.tagWithPrefix("NetworkNotRoamingCtrlr")
    }

    private val constraintId = 7

    override fun matches(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiredNetworkType == NetworkType.NOT_ROAMING
    }

    override fun getConstraintId(): Int = constraintId

    override fun isViolated(value: NetworkState): Boolean {
        // For example, a connected but roaming network has isNotRoaming false, so the work stays
        // constrained.
        return !value.isConnected || !value.isNotRoaming
    }
}
