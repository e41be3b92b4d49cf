/*
 * Copies each received title, null included, onto the home screen's collapsing toolbar layout.
 */
package app.ui.listeners

import com.motorola.motobuds.ui.activity.HomeActivity

class HomeTitleObserver(private val activity: HomeActivity) : (String?) -> Unit {
    override fun invoke(value: String?) {
        activity.mBinding.toolbarBinding.toolbarLayout.title = value
    }
}
