/*
 * Wires two preference rows to gesture screens. onCreateView inflates the layout and sets the
 * shared screen title. The click handlers are attached in onViewCreated, once the binding exists.
 * The second row hands its click to ClickDispatcher. The first row reads its navigation arguments
 * when tapped and navigates through the navigation controller.
 */
package com.motorola.motobuds.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.buds.ui.GestureMenuFragmentArgs
import app.buds.ui.ViewBindingFragment
import app.ui.click.ClickDispatcher
import com.motorola.motobuds.R
import app.databinding.PreferencesBinding

/**
 * Two-entry gesture menu. The second entry opens the head-nod settings. The first opens double or
 * triple tap, depending on the title argument.
 */
class GestureMenuFragment : ViewBindingFragment<PreferencesBinding>() {
    /**
     * Resolved from the navigation arguments on first read, which happens when the first row is
     * tapped.
     */
    private val menuViewModel: GestureMenuFragmentArgs by navArgs()

    /** The same arguments, for the head-nod entry (ClickDispatcher kind 9). */
    val args = navArgs<GestureMenuFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.preferences, container, false, null)
        budsViewModel.screenTitle.value = getString(R.string.hyper_actions)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.secondPreference.setOnClickListener(ClickDispatcher(9, this))

        binding.firstPreference.setOnClickListener {
            // Only a title equal to DOUBLE_TAP_KEY opens the double-tap screen; every other title
            // falls through to triple tap, and the chosen key is passed on as the gestures
            // argument.
            if (menuViewModel.title == BudsListenerRegister.DOUBLE_TAP_KEY) {
                findNavController().navigate(HyperActionsFragmentDirections.gestures(BudsListenerRegister.DOUBLE_TAP_KEY))
            } else {
                findNavController().navigate(HyperActionsFragmentDirections.gestures(BudsListenerRegister.TRIPLE_TAP_KEY))
            }
        }
    }
}
