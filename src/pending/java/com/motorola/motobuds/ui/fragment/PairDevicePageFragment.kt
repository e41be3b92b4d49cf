package com.motorola.motobuds.ui.fragment

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs

/**
 * Representation of the individual pages needed for the Pair Buds process.
 */
class PairDevicePageFragment : Fragment() {

    /**
     * Navigation arguments are read lazily, so they can only be accessed once the fragment has its
     * arguments set.
     */
    private val args: PairDevicePageFragmentArgs by navArgs()

}
