/*
 * Hosts the tutorial navigation graph for one paired device. onCreate binds the layout and routes
 * the view model's LiveData to their handlers through ObserverWrapper, including background
 * colour, footer visibility and inset requests. It also links the action bar to the nav
 * controller. It then reads the paired device details from the intent and, if they are present,
 * sets the tutorial graph with them as arguments; without them the activity finishes. Up
 * navigation pops the back stack before falling back to the superclass.
 */
package com.motorola.motobuds.ui.activity

import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.motorola.motobuds.R
import com.motorola.motobuds.data.BTDeviceDetails
import com.motorola.motobuds.viewmodel.BudsActivityViewModel
import app.databinding.ButtonIncludeBinding as ActivityTutorialBinding
import kotlin.jvm.internal.FunctionAdapter
import app.ui.listeners.InsetsPaddingListener
import app.ui.listeners.TutorialAppBarObserver
import app.ui.listeners.TutorialBaseActivity
import app.ui.listeners.TutorialColorApplier
import app.ui.listeners.TutorialNavigationListener as TutorialDestinationListener
import app.ui.listeners.TutorialNavigationIcon
import app.ui.listeners.TutorialProgressVisibility
import app.ui.listeners.TutorialTitleSetter
import app.ui.listeners.TutorialViewVisibility
import app.ui.listeners.TutorialVisibilityObserver

class TutorialActivity : TutorialBaseActivity() {
    val viewModel: BudsActivityViewModel by viewModels()
    lateinit var mBinding: ActivityTutorialBinding

    private val lazyHandler by lazy {
        AppBarConfiguration(setOf(), fallbackOnNavigateUpListener = ::onSupportNavigateUp)
    }

    override fun onSupportNavigateUp(): Boolean {
        // The superclass handles up only when the nav back stack has nothing left to pop.
        return (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .navController.popBackStack() || super.onSupportNavigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_tutorial)
        // Lets LiveData expressions in the layout update under this activity's lifecycle.
        mBinding.setLifecycleOwner(this)

        val toolbar: Toolbar = mBinding.includedLayout.toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.hide()

        viewModel.toolbarTitle.observe(this, ObserverWrapper(TutorialTitleSetter(this)))

        viewModel.progressVisibility.observe(this, ObserverWrapper(TutorialProgressVisibility(this)))

        viewModel.navigationIcon.observe(this, ObserverWrapper(TutorialNavigationIcon(this)))

        viewModel.toggleVisibility.observe(this, ObserverWrapper(TutorialViewVisibility(this)))

        viewModel.backgroundColor.observe(this, ObserverWrapper(TutorialColorApplier(this)))

        viewModel.backVisibility.observe(this, ObserverWrapper(TutorialAppBarObserver(this)))

        viewModel.footerVisibility.observe(this, ObserverWrapper(TutorialVisibilityObserver(this)))

        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .navController.apply {
                NavigationUI.setupActionBarWithNavController(this@TutorialActivity, this, lazyHandler)
            }

        // Each applyInsets value makes the root dispatch insets again, which reaches the
        // InsetsPaddingListener set below.
        viewModel.applyInsets.observe(this, ObserverWrapper {
            ViewCompat.requestApplyInsets(mBinding.root)
        })

        // The footer button calls Activity.onNavigateUp, not onSupportNavigateUp.
        mBinding.button.setOnClickListener { onNavigateUp() }
        mBinding.root.setOnApplyWindowInsetsListener(InsetsPaddingListener(this, 1))

        val nav: NavController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .navController

        // The class-typed getter exists from API 33; older versions use the untyped one.
        val btDetails = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                "paired_device_details",
                BTDeviceDetails::class.java
            )
        } else {
            intent.getParcelableExtra<BTDeviceDetails>("paired_device_details")
        }
        // Without details, the activity finishes before any graph is set, though the observers
        // above are already registered.
        if (btDetails == null) {
            finish()
            return
        }

        val args = Bundle().apply {
            putParcelable("paired_device_details", btDetails)
        }
        // The details go in under the same key, so the graph's start destination receives them as
        // its arguments.
        nav.setGraph(R.navigation.nav_tutorial, args)

        // Added after the graph is set, so its first call reports the graph's start destination.
        nav.addOnDestinationChangedListener(TutorialDestinationListener(this))
    }

    /**
     * Same as PairingActivity.ObserverWrapper, except that the wrapped function must return Unit.
     */
    class ObserverWrapper<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
        override fun onChanged(value: T) = function(value)
        override fun equals(other: Any?) =
            (other is Observer<*> && other is FunctionAdapter) && (function == other.functionDelegate)

        override fun getFunctionDelegate(): Function<*>
            = function

        override fun hashCode() = function.hashCode()
    }
}
