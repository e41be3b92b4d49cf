/*
 * A singleton function that maps a GestureSetting to its toString text.
 */
package app.util.hash

import settings.GestureSetting

object ToStringMapper : (GestureSetting) -> String {

    override fun invoke(gestureSetting: GestureSetting): String {
        return gestureSetting.toString()
    }
}
