package com.motorola.motobuds.viewmodel

/**
 * The steps of a gesture tutorial: Idle before it starts, Playing (started once the sound plays),
 * Toggle (the gesture being tried, playing or not), Stopped (which of the enable and disable steps
 * were pressed), Connected (the try-again screen) and Done.
 */
sealed class TutorialState {
    object Idle : TutorialState()
    data class Playing(val started: Boolean) : TutorialState()
    data class Toggle(val playing: Boolean) : TutorialState() {
        val enabled: Boolean get() = playing
    }
    data class Stopped(val enablePressed: Boolean, val disablePressed: Boolean) : TutorialState()
    object Connected : TutorialState()
    object Done : TutorialState()
}
