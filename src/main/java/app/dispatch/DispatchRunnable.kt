/*
 * Runs one deferred call chosen by kind: 0 reports a font retrieval failure with argument as
 * reason, 1 tells a BudsClient listener it disconnected, any other queries a CylaZoClient
 * listener's audio sharing state.
 */
package app.dispatch

import androidx.core.content.res.ResourcesCompat
import app.buds.client.BudsClient
import com.motorola.motobuds.cylazo.CylaZoClient
import com.motorola.motobuds.cylazo.AudioSharingCallbackStub

class DispatchRunnable(
    val argument: Int,
    val kind: Int,
    val target: Any
) : Runnable {

    override fun run() {
        // target must match the kind or the cast throws.
        when (kind) {
            0 -> {
                (target as ResourcesCompat.FontCallback).onFontRetrievalFailed(argument)
            }
            1 -> {
                val listener = (target as BudsClient).listener
                listener?.onDisconnected()
            }
            else -> {
                val cylaZoClient = target as CylaZoClient
                val i = AudioSharingCallbackStub.DEFAULT_FLAGS
                val listener2 = cylaZoClient.listener
                listener2?.isAudioSharingActive()
            }
        }
    }
}
