/*
 * Checks work that requires the battery not to be low; a false tracker value counts as violated
 * and is reported with constraint id 6.
 */
package predicates

import specs.WorkSpec
import trackers.ConstraintTracker

class BatteryNotLowController(tracker: ConstraintTracker<Boolean>) : BaseConstraintController<Boolean>(tracker) {

    private val constraintId = 6

    override fun matches(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiresBatteryNotLow
    }

    override fun getConstraintId(): Int = constraintId

    override fun isViolated(value: Boolean): Boolean = !value
}
