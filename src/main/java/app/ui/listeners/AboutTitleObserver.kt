/*
 * Copies each received title, null included, straight onto the About screen's collapsing toolbar.
 */
package app.ui.listeners

import com.motorola.motobuds.ui.activity.AboutAppActivity

class AboutTitleObserver(private val activity: AboutAppActivity) : (String?) -> Unit {
    override fun invoke(value: String?) {
        activity.mBinding.collapsingToolbar.title = value
    }
}
