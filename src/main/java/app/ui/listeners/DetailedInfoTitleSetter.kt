/*
 * Copies the given title, null included, straight into the detailed-info collapsing toolbar.
 */
package app.ui.listeners

import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity

class DetailedInfoTitleSetter(
    val activity: BudsDetailedInfoActivity
) : (String?) -> Unit {
    override fun invoke(title: String?) {
        activity.mBinding.appBar.collapsingToolbar.title = title
    }
}
