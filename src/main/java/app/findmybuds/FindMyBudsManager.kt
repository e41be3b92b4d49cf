/*
 * Holds one MutableStateFlow that starts at null, plus a read-only view of it. A StateFlow keeps
 * only the latest event and skips a new value equal to the current one.
 */
package app.findmybuds

import events.EqEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The app-wide equalizer event bus (the component's index 21): BudsDetailedInfoViewModel posts the
 * earbuds' EQ changes to eventFlow, and the equalizer screen reloads its preset from events.
 */
class FindMyBudsManager {
    val eventFlow = MutableStateFlow<EqEvent?>(null)
    val events: StateFlow<EqEvent?> = eventFlow.asStateFlow()

    companion object {
        const val TAG = "EqEventBus"
    }
}
