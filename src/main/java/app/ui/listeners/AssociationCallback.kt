/*
 * Turns companion-device association callbacks into one CompletableDeferred, so a coroutine
 * awaiting it gets either the IntentSender for the system association dialog or an exception on
 * failure. Only the first completion takes effect, and later callbacks leave the deferred
 * unchanged.
 */
package app.ui.listeners

import android.companion.AssociationInfo
import android.companion.CompanionDeviceManager
import android.content.IntentSender
import android.util.Log
import com.motorola.motobuds.common.AppLog
import kotlinx.coroutines.CompletableDeferred

class AssociationCallback(val intentSenderChannel: CompletableDeferred<IntentSender>) :
    CompanionDeviceManager.Callback() {
    /**
     * Only logs here, because the pending, device-found and failure callbacks complete the
     * deferred.
     */
    override fun onAssociationCreated(associationInfo: AssociationInfo) {
        Log.i(AppLog.LogTag.tag(), "Associate: onAssociationCreated")
    }

    override fun onAssociationPending(intentSender: IntentSender) {
        Log.d(AppLog.LogTag.tag(), "Associate: onAssociationPending")
        intentSenderChannel.complete(intentSender)
    }

    override fun onDeviceFound(intentSender: IntentSender) {
        Log.i(AppLog.LogTag.tag(), "Associate: onDeviceFound")
        intentSenderChannel.complete(intentSender)
    }

    override fun onFailure(error: CharSequence?) {
        Log.e(AppLog.LogTag.tag(), "Associate: onFailure")
        intentSenderChannel.completeExceptionally(IllegalStateException(error?.toString() ?: ""))
    }
}
