/*
 * Checks work that requires storage not to be low, taking a StorageNotLowTracker; a false value
 * counts as violated and is reported with constraint id 5.
 */
package predicates

import specs.WorkSpec
import trackers.StorageNotLowTracker

class StorageNotLowController(tracker: StorageNotLowTracker) : BaseConstraintController<Boolean>(tracker) {

    private val constraintId = 5

    override fun matches(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiresStorageNotLow
    }

    override fun getConstraintId(): Int = constraintId

    override fun isViolated(value: Boolean): Boolean = !value
}
