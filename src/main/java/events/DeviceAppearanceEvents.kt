/*
 * A process-wide shared flow of device strings. It has no replay, so a collector sees only values
 * emitted after it subscribes.
 */
package events

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Earbuds the app itself saw appear (the detail screen opened for them), for the companion
 * service, which starts their link as it does on a companion-device presence event.
 */
object DeviceAppearanceEvents {
    val deviceAppeared = MutableSharedFlow<String>(extraBufferCapacity = 8)
}
