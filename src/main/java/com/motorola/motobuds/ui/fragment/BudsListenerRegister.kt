/*
 * Holds the string keys the gesture menu passes as its title argument, which pick the gesture the
 * pages open for.
 */
package com.motorola.motobuds.ui.fragment

/**
 * The gesture menu's keys (its title argument): the gesture an entry opens the gesture pages for.
 */
object BudsListenerRegister {
    const val DOUBLE_TAP_KEY = "double_tap"
    const val TRIPLE_TAP_KEY = "triple_tap"
}
