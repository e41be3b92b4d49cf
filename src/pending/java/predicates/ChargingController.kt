/*
 * Checks work that requires charging; a false tracker value counts as violated and is reported
 * under constraint id 9.
 */
package predicates

import specs.WorkSpec
import trackers.ConstraintTracker

class ChargingController(tracker: ConstraintTracker<Boolean>) : BaseConstraintController<Boolean>(tracker) {

    private val constraintId = 9

    override fun matches(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiresCharging
    }

    override fun getConstraintId(): Int = constraintId

    override fun isViolated(value: Boolean): Boolean = !value
}
