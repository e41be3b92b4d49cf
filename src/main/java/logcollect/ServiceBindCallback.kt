/*
 * LogCollectManager holds one of these and clears it whenever a device's callbacks are removed.
 */
package logcollect

/** Told once the link to BudsService is there, so callbacks can be registered on it. */
interface ServiceBindCallback {
    fun onBind()
}
