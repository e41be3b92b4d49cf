/*
 * A Runnable whose action number picks how target and argument are cast and used: hand a Typeface
 * to a font callback, set a CylaZoClient's listener, pass a beacon list to every BeaconScanner
 * listener, or tell SoundsFragment to update for a model id.
 */
package app.dispatch

import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import app.cylazo.BeaconScanner
import app.cylazo.CylaZoBudBeacon
import com.motorola.motobuds.cylazo.CylaZoClient
import com.motorola.motobuds.ui.fragment.SoundsFragment

// The UI branches of PduDispatchTask; those left out of the build are in UiDispatchTaskLeftOut.
class UiDispatchTask(
    val target: Any,
    val action: Int,
    val argument: Any?,
) : Runnable {

    override fun run() {
        // Any action other than 0, 6 and 7 falls to the SoundsFragment branch, and a target of the
        // wrong type throws ClassCastException.
        when (action) {
            0 -> {
                val callback = target as ResourcesCompat.FontCallback
                callback.onFontRetrieved(argument as Typeface)
            }
            6 -> {
                val shareClient = target as CylaZoClient
                val callback = argument as CylaZoClient.CylaZoCallback
                shareClient.listener = callback
            }
            7 -> {
                val scanner = target as BeaconScanner
                val devices = argument as List<CylaZoBudBeacon>
                val temp = BeaconScanner.TAG
                for (listener in scanner.listeners) {
                    listener.onDevicesChanged(devices)
                }
            }
            else -> {
                val fragment = target as SoundsFragment
                val modelId = argument as String
                val temp = SoundsFragment.TAG
                fragment.updateFeatureVisibility(modelId)
            }
        }
    }
}
