/*
 * Checks work whose required network type is CONNECTED; the state is violated unless the network
 * is both connected and validated, and it is reported with id 7.
 */
package predicates

import app.constraints.NetworkState
import specs.WorkSpec
import trackers.ConstraintTracker
import tracing.NetworkType

class NetworkConnectedController(tracker: ConstraintTracker<NetworkState>) : BaseConstraintController<NetworkState>(tracker) {

    private val constraintId = 7

    override fun matches(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED
    }

    override fun getConstraintId(): Int = constraintId

    override fun isViolated(value: NetworkState): Boolean {
        return !value.isConnected || !value.isValidated
    }
}
