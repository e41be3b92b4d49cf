/*
 * Hosts the app's main navigation. It inflates the nav graph into nav_host_fragment, uses the
 * bound toolbar as the action bar, and has observers apply LiveData from two view models to the
 * title, collapsing toolbar, app bar, nav icon, toolbar visibility and status bar colour. After
 * the graph is set, an empty scanned-device list triggers a fixed navigation action. The launch
 * intent's action then routes the start: START_PAIRING hands off to PairingActivity, and four
 * launch actions can open BudsDetailedInfoActivity for a given address. Any other action stops
 * there. Each resume rechecks Bluetooth state through the base class.
 */
package com.motorola.motobuds.ui.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.google.android.material.appbar.CollapsingToolbarLayout
import app.ui.click.NavigationClickDispatcher
import app.databinding.CoordinatorBindingBase
import app.ui.listeners.HomeBaseActivity
import app.ui.listeners.HomeDestinationChangedListener
import app.ui.listeners.HomeTitleObserver
import app.ui.listeners.HomeCollapsingVisibilityObserver
import app.ui.listeners.HomeAppBarObserver
import app.ui.listeners.HomeNavIconObserver
import app.ui.listeners.ToolbarVisibilityHandler
import app.ui.listeners.StatusBarColorHandler
import app.ui.listeners.WindowInsetsPaddingListener
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.BudsRegistry
import com.motorola.motobuds.viewmodel.BudsActivityViewModel
import com.motorola.motobuds.viewmodel.HomeActivityViewModel
import format.ToStringFormatter
import metrics.MetricsManager

class HomeActivity : HomeBaseActivity() {
    companion object {
        private val TAG = AppLog.getTag()
    }

    lateinit var mBinding: CoordinatorBindingBase

    private val budsViewModelStore: BudsActivityViewModel by viewModels()

    private val homeViewModelStore: HomeActivityViewModel by viewModels()

    /**
     * Built lazily, on first use when NavigationUI is set up. The empty set means no destination
     * counts as top-level, and the fallback listener is asked whenever NavigationUI cannot
     * navigate up itself.
     */
    private val appBarConfiguration: Lazy<AppBarConfiguration> = lazy {
        val onNavigateUpListener = HomeNavigateUpCallback(this)
        AppBarConfiguration.Builder(emptySet<Int>())
            .setFallbackOnNavigateUpListener(onNavigateUpListener)
            .build()
    }

    private val destinationListener = HomeDestinationChangedListener(this)

    /**
     * Tries the navigation back stack first and falls back to the activity's default up handling
     * only when navigateUp returns false.
     */
    override fun onSupportNavigateUp(): Boolean {
        return (getNavController()).navigateUp() || super.onSupportNavigateUp()
    }

    val budsViewModel: BudsActivityViewModel get() {
        return budsViewModelStore
    }

    val homeViewModel: HomeActivityViewModel get() {
        return homeViewModelStore
    }

    /**
     * Looks up the host fragment on every call, so it only works after setContentView has placed
     * nav_host_fragment. Otherwise the cast throws.
     */
    fun getNavController(): NavController {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return navHostFragment.navController
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        Log.d(TAG, "onCreate: ")
        super.onCreate(savedInstanceState)
        setWindowFlag(false)
        mBinding = DataBindingUtil.setContentView(this, 2131558433)
        mBinding.lifecycleOwner = this
        mBinding.root.setOnApplyWindowInsetsListener(WindowInsetsPaddingListener())
        val collapsingToolbar: CollapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout)!!

        setSupportActionBar(mBinding.toolbarBinding.toolbar)

        // Observers are tied to this activity's lifecycle, so they only receive updates while it
        // is started and are removed on destroy.
        budsViewModelStore.title.observe(this, HomeTitleObserver(this))
        budsViewModelStore.collapsingVisibility.observe(this, HomeCollapsingVisibilityObserver(this))
        budsViewModelStore.appBarState.observe(this, HomeAppBarObserver(this))
        budsViewModelStore.navIcon.observe(this, HomeNavIconObserver(this))
        homeViewModelStore.toolbarVisibility.observe(this, ToolbarVisibilityHandler(this))
        budsViewModelStore.statusBarColor.observe(this, StatusBarColorHandler(this))
        mBinding.toolbarBinding.logoView.setOnClickListener(NavigationClickDispatcher(4, this))
        MetricsManager.scheduleMetricsJobService(this)
        if (intent.hasExtra("extra_auto_launch_details_activity")) {
            intent.getBooleanExtra("extra_auto_launch_details_activity", true)
        }

        // The view model outlives configuration changes, so once the flag has been cleared after a
        // detail launch, a recreated activity passes false here.
        val bundle = Bundle().apply {
            putBoolean("extra_auto_launch_details_activity", homeViewModelStore.autoLaunchDetailsActivity)
        }

        getNavController().let {
            val navGraph = it.navInflater.inflate(R.navigation.nav_graph)
            // Setting the graph with the bundle hands these arguments to the start destination.
            it.setGraph(navGraph, bundle)
        }

        NavigationUI.setupActionBarWithNavController(this, getNavController(), appBarConfiguration.value)
        getNavController().addOnDestinationChangedListener(destinationListener)
        // This runs after setGraph because navigating needs a graph and a current destination.
        val isBudsListEmpty = getDeviceRepository().getScannedDevices().isEmpty()

        if (isBudsListEmpty) {
            val directions = ActionOnlyNavDirections(2131361868)
            BudsRegistry.navigateSafely(getNavController(), directions)
        }

        val intent = getIntent()

        // A null intent or action skips all routing below.
        intent?.action?.let { action ->
            when (action) {
                "com.motorola.motobuds.START_PAIRING" -> {
                    val pairingIntent = Intent(this, PairingActivity::class.java).apply {
                        setAction(intent.action)
                    }
                    startActivity(pairingIntent)
                    // Returning ends onCreate here, so this launch opens no detail screen.
                    return
                }
                "action_launch_from_pairing",
                "action_launch_from_notification",
                "action_launch_from_feature_source",
                "action_launch_home_embedded" -> {} // These are handled below
                else -> {
                    // Unlisted actions return without reading any extras.
                    return
                }
            }
            // Remaining launch actions open the detailed info screen for the given address
            val macAddress = intent.getStringExtra("macAddress")
            // Because -1 marks a missing feature, only a real id is forwarded.
            val feature = intent.getIntExtra("extra_feature_id", -1)
            ToStringFormatter.logValue("handleIntent:  macAddress: ", homeViewModelStore.macAddress, TAG)
            // With a null or blank address nothing is launched and the flag stays unchanged.
            if (!macAddress.isNullOrBlank()) {
                Log.d(TAG, "launchBudsDetailedInfoActivity: $macAddress")
                // Launch buds detailed info activity
                homeViewModelStore.macAddress = macAddress
                val detailedInfoIntent =
                    Intent(this, BudsDetailedInfoActivity::class.java).apply {
                        putExtra("macAddress", macAddress)
                       if(feature!=-1) {
                           putExtra("extra_feature_id", feature)
                       }
                        // Forwards the original launch action so the detail screen receives the
                        // same action this activity was started with.
                        setAction(getIntent().action)
                    }
                startActivity(detailedInfoIntent)
                // Cleared after launching so later graph setups pass false in the start arguments.
                homeViewModelStore.autoLaunchDetailsActivity = false
            }
        }
    }

    override fun onDestroy() {
        Log.d(TAG, "onDestroy: ")
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        checkBluetoothState()
    }
}
