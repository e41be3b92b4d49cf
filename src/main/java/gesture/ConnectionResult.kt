/*
 * Four singleton results. The companion's Started, Paused and Stopped are getters that alias
 * Toggle, Stop and Failure, so they compare equal to those objects rather than being distinct
 * values.
 */
package gesture

/** What the user or the earbuds did during a gesture tutorial. */
sealed class ConnectionResult {
    object Play : ConnectionResult()
    object Toggle : ConnectionResult()
    object Stop : ConnectionResult()
    object Failure : ConnectionResult()

    // The hold tutorial's names for the earbuds' answers: the tap made (1), the hold made (3), a
    // failed try (-1).
    companion object {
        val Started: ConnectionResult get() = Toggle
        val Paused: ConnectionResult get() = Stop
        val Stopped: ConnectionResult get() = Failure
    }
}
