/*
 * Five states in declaration order; nothing here enforces which state may follow which.
 */
package logcollect

/** Where the collection of the earbuds' logs for a bug report stands. */
enum class SendState {
    IDLE,
    SENDING,
    DONE,
    SEND_FAILED,
    NOT_AVAILABLE
}
