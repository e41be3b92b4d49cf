/*
 * Hosts the pairing navigation graph behind a hidden action bar. onCreate binds the layout, routes
 * each view model LiveData to its handler through ObserverWrapper, and links the action bar to the
 * nav controller. For the START_PAIRING action, it also moves to the start activation destination.
 * Up navigation finishes the whole task from that destination when started by the action, and
 * finishes this activity at the pairing root. Otherwise it pops the back stack.
 */
package com.motorola.motobuds.ui.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.motorola.motobuds.R
import com.motorola.motobuds.viewmodel.BudsActivityViewModel
import app.databinding.AppBarBindingBase as ActivityPairingBinding
import kotlin.jvm.internal.FunctionAdapter
import support.ActivityDestinationListener
import support.PairingBackLambda
import app.ui.listeners.PairingBaseActivity
import app.ui.listeners.PairingInsetsListener
import support.PairingNavigationIconLambda
import app.ui.listeners.PairingTitleLambda
import support.PairingToggleLambda
import app.ui.listeners.PairingVisibilityLambda

class PairingActivity : PairingBaseActivity() {
    val viewModel: BudsActivityViewModel by viewModels()
    lateinit var binding: ActivityPairingBinding

    private val lazyHandler by lazy {
        // No top-level destinations are given, and a navigate-up that fails falls back to
        // onSupportNavigateUp below.
        AppBarConfiguration(setOf(), fallbackOnNavigateUpListener = ::onSupportNavigateUp)
    }

    override fun onSupportNavigateUp(): Boolean {
        if (navController.currentDestination?.id == R.id.pairingStartActivation &&
            intent.action == "com.motorola.motobuds.START_PAIRING"
        ) {
            finishAffinity()
            return true
        }
        if (navController.currentDestination?.id == R.id.pairingActivity) {
            finish()
            return true
        }
        // popBackStack returns false when nothing is left to pop, and only then does the
        // superclass handle up.
        return navController.popBackStack() || super.onSupportNavigateUp()
    }

    private val navigationListener = ActivityDestinationListener(this, 1)

    /**
     * Looked up on every access; the cast throws unless setContentView has already added the nav
     * host fragment.
     */
    val navController: NavController
        get() {
            val navHostFragment =
                supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            return navHostFragment.navController
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_pairing)
        val toolbar: Toolbar = binding.toolbarBinding.toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Up is enabled on the action bar even though the bar itself is hidden.
        supportActionBar?.hide()

        viewModel.toolbarTitle.observe(this, ObserverWrapper(PairingTitleLambda(this)))

        viewModel.progressVisibility.observe(this, ObserverWrapper(PairingVisibilityLambda(this)))

        viewModel.backVisibility.observe(this, ObserverWrapper(PairingBackLambda(this)))

        viewModel.navigationIcon.observe(this, ObserverWrapper(PairingNavigationIconLambda(this)))

        viewModel.toggleVisibility.observe(this, ObserverWrapper(PairingToggleLambda(this)))

        NavigationUI.setupActionBarWithNavController(this, navController, lazyHandler)

        navController.addOnDestinationChangedListener(navigationListener)

        binding.root.setOnApplyWindowInsetsListener(PairingInsetsListener(this))
        if (intent.action == "com.motorola.motobuds.START_PAIRING") {
            if (navController.currentDestination?.id != R.id.pairingStartActivation) {
                // Navigation is skipped if the controller is already at that destination. popUpTo
                // with inclusive true removes pairingActivity from the back stack.
                navController.navigate(
                    R.id.pairingStartActivation,
                    null/*args*/,
                    NavOptions.Builder().setPopUpTo(R.id.pairingActivity, true).build()
                )
            }
        }
    }

    /**
     * Two wrappers are equal when their functions are equal, which decides whether LiveData treats
     * a repeated observe call as the same observer.
     */
    class ObserverWrapper<T>(private val function: (T) -> Any?) : Observer<T>, FunctionAdapter {
        override fun onChanged(value: T) { function(value) }
        override fun equals(other: Any?) =
            (other is Observer<*> && other is FunctionAdapter) && (function == other.functionDelegate)

        override fun getFunctionDelegate(): Function<*>
            = function

        override fun hashCode() = function.hashCode()
    }

}
