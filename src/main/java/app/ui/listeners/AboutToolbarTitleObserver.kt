/*
 * Sets the About screen's collapsing toolbar title from each received string.
 */
package app.ui.listeners

import com.motorola.motobuds.R
import com.motorola.motobuds.ui.activity.AboutAppActivity

class AboutToolbarTitleObserver(private val activity: AboutAppActivity) : (String) -> Unit {
    override fun invoke(value: String) {
        // Only an empty string falls back to about_page_title and asks the view model to expand
        // the app bar. A blank value such as " " is shown as is.
        if (value.isEmpty()) {
            activity.mBinding.collapsingToolbar.title = activity.getString(R.string.about_page_title)
            activity.budsViewModel.setAppBarExpanded(true)
        } else{
            activity.mBinding.collapsingToolbar.title = value
        }
    }
}
