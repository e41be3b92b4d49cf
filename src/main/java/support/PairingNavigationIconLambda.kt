/*
 * Function object taking a drawable id or null; ActivityDestinationListener puts the back arrow
 * back at the next destination change.
 */
package support

import com.motorola.motobuds.ui.activity.PairingActivity

/**
 * Sets the pairing toolbar's navigation icon; null removes it.
 */
class PairingNavigationIconLambda(private val activity: PairingActivity) : (Int?) -> Unit {
    override fun invoke(icon: Int?) {
        if (icon == null) {
            activity.binding.toolbarBinding.toolbar.navigationIcon = null
        } else {
            activity.binding.toolbarBinding.toolbar.setNavigationIcon(icon)
        }
    }
}
