/*
 * A base receiver that injects its subclass once, on the first broadcast that carries a context,
 * using double-checked locking.
 */
package dolby

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.di.HeadTrackingStateReceiverInjector
import com.motorola.motobuds.dolby.HeadTrackingStateReceiver
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager

/**
 * Hilt's base for HeadTrackingStateReceiver: the first broadcast injects the receiver from the
 * app-wide component before the subclass handles it.
 */
abstract class DolbyBaseReceiver : BroadcastReceiver() {

    /**
     * Volatile, so a thread that reads true can skip the lock and still see the completed
     * injection.
     */
    @Volatile
    private var injected = false

    private val injectedLock = Any()

    override fun onReceive(context: Context?, intent: Intent?) {
        // Without a context there is no component to inject from, so the receiver stays uninjected
        // until a later broadcast supplies one.
        if (context != null && !injected) {
            synchronized(injectedLock) {
                if (!injected) {
                    (BroadcastReceiverComponentManager.generatedComponent(context) as HeadTrackingStateReceiverInjector)
                        .injectHeadTrackingStateReceiver(this as HeadTrackingStateReceiver)
                    injected = true
                }
            }
        }
    }
}
