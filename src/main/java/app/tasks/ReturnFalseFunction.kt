/*
 * A Resources predicate that ignores its argument and always answers false.
 */
package app.tasks

import android.content.res.Resources

object ReturnFalseFunction : (Resources) -> Boolean {
    override fun invoke(p1: Resources): Boolean = false
}
