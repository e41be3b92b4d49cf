/*
 * Builds the More screen's navigation action to the fit test. Only the companion's factory can
 * create one, and the earbuds' address travels as a string argument.
 */
package com.motorola.motobuds.ui.fragment

import android.os.Bundle
import androidx.navigation.NavDirections

/**
 * The More screen's navigation to the fit test, with macAddress under the "macAddress" key.
 */
class MoreFragmentDirections private constructor() {
    /**
     * This is a data class, so two actions are equal when they carry the same macAddress.
     */
    private data class ActionToFitTest(
        val macAddress: String
    ) : NavDirections {
        /**
         * The destination action is fixed, and only the argument varies.
         */
        override val actionId: Int = com.motorola.motobuds.R.id.action_to_fit_test
        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read, so changes to one returned Bundle never
                // reach the next.
                val result = Bundle()
                result.putString("macAddress", this.macAddress)
                return result
            }
    }

    companion object {
        fun actionToFitTest(macAddress: String): NavDirections = ActionToFitTest(macAddress)
    }
}
