/*
 * Reports dark mode only when the configuration's night bits equal UI_MODE_NIGHT_YES, so an unset
 * or "no" night mode gives false.
 */
package app.tasks

import android.content.res.Configuration
import android.content.res.Resources

object DarkModeCheck : (Resources) -> Boolean {
    override fun invoke(resources: Resources): Boolean {
        if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
            return true
        return false
    }
}
