/*
 * Writes the given title, null included, to the tutorial's collapsing toolbar.
 */
package app.ui.listeners

import com.motorola.motobuds.ui.activity.TutorialActivity

class TutorialTitleSetter(
    val activity: TutorialActivity
) : (String?) -> Unit {
    override fun invoke(title: String?) {
        activity.mBinding.includedLayout.collapsingToolbar.title = title
    }
}
