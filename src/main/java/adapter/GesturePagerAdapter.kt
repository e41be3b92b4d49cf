/*
 * Backs a ViewPager2 with one GestureControlsFragment per page; the page's position is the only
 * thing that tells each fragment which bud it configures.
 */
package adapter

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.buds.ui.GestureControlsFragment

/**
 * The gesture pages: the left bud, the right bud and, with the third tab, both buds (their touch
 * and hold).
 */
class GesturePagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val hasBothBudsPage: Boolean
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * The both-buds page exists only when the flag is set, so positions run 0 to 2 or 0 to 1.
     */
    override fun getItemCount(): Int = if (hasBothBudsPage) 3 else 2

    /**
     * Each page gets a new fragment whose ARG_TAG_BUD argument is the raw position: 0 left, 1
     * right, 2 both.
     */
    override fun createFragment(position: Int): Fragment =
        GestureControlsFragment().apply { arguments = bundleOf(GestureControlsFragment.ARG_TAG_BUD to position) }
}
