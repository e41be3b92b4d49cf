/*
 * Two-value enum picking what the after-pairing screen currently shows.
 */
package app.buds.ui

/**
 * What the after-pairing screen shows: the paired device, or the welcome pages once the buds are
 * worn.
 */
enum class WelcomeState {
    CONNECT_SUCCESS,
    WELCOME_SCREEN,
}
