/*
 * Logs, then emits the MOTO_AI_TRIGGER_REGISTER action string on the shared ActionEventBus flow.
 * The emit call can suspend this coroutine.
 */
package app.buds.ui

import com.motorola.motobuds.common.AppLog
import events.ActionEventBus

class SolreMexTriggerRegisterJob {
    suspend operator fun invoke() {
        android.util.Log.d(AppLog.LogTag.getCallerTag(), "emitSolreMexTriggerRegisterAction: ")
        ActionEventBus.actionFlow.emit("MOTO_AI_TRIGGER_REGISTER")
    }
}
