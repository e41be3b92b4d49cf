/*
 * Logs, then emits the trigger-register action string on RuntimeHolder.channel. Because it is a
 * suspend function, it can only be called from a coroutine.
 */
package app.buds.ui

import android.util.Log
import app.buds.events.RuntimeHolder
import com.motorola.motobuds.common.AppLog

internal object SolreMexTriggerRegisterCoroutine {
    suspend fun register() {
        Log.d(AppLog.logTag.getCallerTag(), "emitSolreMexTriggerRegisterAction: ")
        RuntimeHolder.channel.emit("MOTO_AI_TRIGGER_REGISTER")
    }
}
