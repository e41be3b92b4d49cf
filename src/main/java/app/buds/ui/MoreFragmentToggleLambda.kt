/*
 * Callback that takes a Boolean and sets the checked state of the switch preference in the More
 * fragment's binding to it.
 */
package app.buds.ui

import app.databinding.PreferenceListBinding
import app.util.Callback
import com.motorola.motobuds.ui.fragment.MoreFragment
import com.motorola.motobuds.ui.fragment.switchPreference

internal class MoreFragmentToggleLambda(
    private val moreFragment: MoreFragment,
) : Callback {

    override fun invoke(o: Any?): Any? {
        val enabled = o as Boolean
        // The cast throws if the binding is null or not a PreferenceListBinding, so this must only
        // run while the fragment's view exists.
        val binding = moreFragment.binding as PreferenceListBinding
        binding.switchPreference.isChecked = enabled
        return Unit
    }
}
