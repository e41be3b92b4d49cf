/*
 * Lists the three link states a device entry can show.
 */
package connection

/** Connection state of a listed earbuds device; it travels in parcels by its name. */
enum class ConnectionState {
    CONNECTED,
    DISCONNECTED,
    CONNECTING
}
