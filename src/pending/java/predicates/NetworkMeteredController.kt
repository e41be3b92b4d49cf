/*
 * Checks work that needs a METERED network; the state is violated when the network is disconnected
 * or unmetered. It reports id 7, the same id the other network controllers use.
 */
package predicates

import app.constraints.NetworkState
import specs.WorkSpec
import trackers.ConstraintTracker
import tracing.Logger
import tracing.NetworkType

class NetworkMeteredController(tracker: ConstraintTracker<NetworkState>) : BaseConstraintController<NetworkState>(tracker) {

    companion object {
        private val TAG = Logger.tagWithPrefix("NetworkMeteredCtrlr")
    }

    private val constraintId = 7

    override fun matches(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiredNetworkType == NetworkType.METERED
    }

    override fun getConstraintId(): Int = constraintId

    override fun isViolated(value: NetworkState): Boolean {
        return !value.isConnected || !value.isMetered
    }
}
