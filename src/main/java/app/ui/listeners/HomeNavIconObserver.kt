/*
 * Removes the home toolbar's navigation icon each time it is invoked.
 */
package app.ui.listeners

import com.motorola.motobuds.ui.activity.HomeActivity

class HomeNavIconObserver(private val activity: HomeActivity) : (Int?) -> Unit {
    override fun invoke(ResId: Int?) {
        activity.mBinding.toolbarBinding.toolbar.setNavigationIcon(null)
    }
}
