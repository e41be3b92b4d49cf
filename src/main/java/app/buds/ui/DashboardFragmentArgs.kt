/*
 * Reads the dashboard screen's navigation argument from a Bundle.
 */
package app.buds.ui

data class DashboardFragmentArgs(val isNotFreshLaunch: Boolean = false) : androidx.navigation.NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: android.os.Bundle): DashboardFragmentArgs {
            bundle.setClassLoader(DashboardFragmentArgs::class.java.getClassLoader())
            // A missing isNotFreshLaunch key yields false, which matches the constructor's
            // default.
            return DashboardFragmentArgs(if (bundle.containsKey("isNotFreshLaunch")) bundle.getBoolean("isNotFreshLaunch") else false)
        }
    }
}
