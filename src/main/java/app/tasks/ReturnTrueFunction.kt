/*
 * A Resources predicate that ignores its argument and always answers true.
 */
package app.tasks

import android.content.res.Resources

object ReturnTrueFunction : (Resources) -> Boolean {
    override fun invoke(p1: Resources): Boolean = true
}
