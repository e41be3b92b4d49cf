package gesture

/** What the user or the earbuds did during a gesture tutorial. */
sealed class ConnectionResult {
    object Play : ConnectionResult()
    object Toggle : ConnectionResult()
    object Stop : ConnectionResult()
    object Failure : ConnectionResult()
}
