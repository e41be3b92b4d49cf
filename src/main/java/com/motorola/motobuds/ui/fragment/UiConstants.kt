/*
 * Holds the argument keys, and the one popup mode value, that the detail screen puts into the
 * settings screen's arguments.
 */
package com.motorola.motobuds.ui.fragment

/** Argument keys the detail screen passes to the settings screen. */
object UiConstants {
    const val BUNDLE_KEY_POPUP_MODE = "popup_mode"
    /**
     * This is a value for BUNDLE_KEY_POPUP_MODE, not a key.
     */
    const val POPUP_MODE_CONNECTED_STATE = "connected_state"
    /**
     * The key for whether gesture set-up has already run.
     */
    const val BUNDLE_KEY_IS_GESTURE_INITIALIZATION_DONE = "is_gesture_initialization_done"
}
