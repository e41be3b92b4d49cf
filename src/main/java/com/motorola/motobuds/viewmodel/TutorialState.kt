/*
 * Models the tutorial screens' progress as one sealed hierarchy, so a when over it can cover every
 * step without an else branch. The pages read Toggle and Stopped through aliases of their fields.
 */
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
        /**
         * enabled and isDone both return playing, so on Toggle they always agree.
         */
        val enabled: Boolean get() = playing
        // The hold tutorial's first page reads it as done once the music plays.
        val isDone: Boolean get() = playing
    }
    data class Stopped(val enablePressed: Boolean, val disablePressed: Boolean) : TutorialState() {
        // The hold tutorial's second page: which of the two holds were made.
        val isDone: Boolean get() = enablePressed
        val progress: Boolean get() = disablePressed
    }
    object Connected : TutorialState()
    object Done : TutorialState()
}
