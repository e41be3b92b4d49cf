package com.motorola.motobuds.ui.fragment

import androidx.navigation.fragment.navArgs
import app.buds.ui.HiltPairDevicePageFragment
import app.buds.ui.PairDevicePageArgs as PairDevicePageFragmentArgs
import app.databinding.PagerBinding

/**
 * Representation of the individual pages needed for the Pair Buds process.
 */
class PairDevicePageFragment : HiltPairDevicePageFragment<PagerBinding>() {

    /**
     * Navigation arguments are read lazily, so they can only be accessed once the fragment has its
     * arguments set.
     */
    private val args: PairDevicePageFragmentArgs by navArgs()

}
