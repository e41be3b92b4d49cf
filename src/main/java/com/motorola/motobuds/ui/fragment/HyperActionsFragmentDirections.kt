/*
 * Builds the navigation action from the gesture menu to the gesture pages, carrying the chosen
 * gesture's key under the "title" argument. Only the companion's gestures() factory can create
 * one.
 */
package com.motorola.motobuds.ui.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.motorola.motobuds.R

/**
 * The gesture menu's way to the gesture pages, with the gesture the menu entry is for (title).
 */
class HyperActionsFragmentDirections private constructor() {

    private data class Gestures(val title: String) : NavDirections {
        /**
         * The destination action is fixed, so only the title differs between instances. Two
         * instances with the same title are equal, because Gestures is a data class.
         */
        override val actionId: Int = R.id.action_gesture_menu_to_gestures

        /**
         * A new Bundle is built on every read, so changing a returned Bundle does not affect later
         * reads.
         */
        override val arguments: Bundle
            get() = Bundle().apply { putString("title", title) }
    }

    companion object {
        fun gestures(title: String): NavDirections = Gestures(title)
    }
}
