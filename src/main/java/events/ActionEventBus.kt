/*
 * A process-wide shared flow with eight buffer slots, so emitters rarely suspend on slow
 * collectors.
 */
package events

import kotlinx.coroutines.flow.MutableSharedFlow

/** Requests the screens send to the companion service, by name ("MOTO_AI_TRIGGER_REGISTER"). */
object ActionEventBus {
    val actionFlow = MutableSharedFlow<String>(extraBufferCapacity = 8)
}
