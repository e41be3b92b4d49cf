/*
 * Keep the declaration order, because the screen picks each string by ordinal.
 */
package device

/**
 * What the detail screen says about the link to the earbuds; BudsDetailFragment.updateState shows
 * one string for each, by position.
 */
enum class BudState {
    CONNECTED,
    CONNECTING,
    DISCONNECTING,
    DISCONNECTED
}
