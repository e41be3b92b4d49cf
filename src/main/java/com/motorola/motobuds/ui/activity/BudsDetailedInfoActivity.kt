/*
 * Hosts the detail navigation graph for one pair of earbuds; the address from the intent goes both
 * to the view model and to the graph's start arguments. onCreate connects the shared activity view
 * model's LiveData (title, progress, icon, menu visibility, colours, confirmations, removal,
 * navigation requests) to observers, then inflates nav_graph with the detail screen as start. The
 * desktop connector is used to read the LE audio state. The companion-device association flow and
 * the IoT permission request each report their result back through the view model.
 */
package com.motorola.motobuds.ui.activity

import android.app.Activity
import android.companion.AssociationRequest
import android.companion.BluetoothDeviceFilter
import android.companion.CompanionDeviceManager
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import app.color.ResultCallback
import app.databinding.MaterialScreenBinding
import app.ui.listeners.AssociationCallback
import app.ui.listeners.BudsDetailedInfoBaseActivity
import app.ui.listeners.DetailedDragToggleListener
import app.ui.listeners.DetailedInfoButtonVisibility
import app.ui.listeners.DetailedInfoColorApplier
import app.ui.listeners.DetailedInfoNavigationIcon
import app.ui.listeners.DetailedInfoProgressVisibility
import app.ui.listeners.DetailedInfoTitleSetter
import color.model.PopupDismissListener
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.ui.fragment.RemoveDeviceConfirmationBottomFragment
import com.motorola.motobuds.viewmodel.BudsActivityViewModel
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import lea.MotoDesktopConnector
import app.debug.DeviceInfoController
import app.debug.FeedbackIntentBuilder

/**
 * One pair of earbuds: their detail screen (the start of the detail graph) and the screens it
 * opens. Launched with the pair's address in "macAddress", from Home, the device list, the widget
 * and the firmware notification.
 */
class BudsDetailedInfoActivity : BudsDetailedInfoBaseActivity() {

    companion object {
        @JvmField val TAG: String = AppLog.LogTag.tag()
    }

    lateinit var mBinding: MaterialScreenBinding

    val viewModel: BudsDetailedInfoViewModel by viewModels()

    val budsViewModel: BudsActivityViewModel by viewModels()

    /**
     * Not assigned in this class; getProxyConnector and connectToBtProxy require it to be set
     * before they run, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var motoDesktopConnector: MotoDesktopConnector

    /** The feedback screen's intent and the device-info dump the device menu's feedback item uses. */
    lateinit var mODFManager: FeedbackIntentBuilder
    lateinit var mODFLogger: DeviceInfoController

    /** The rename field while the rename dialog is open. */
    var editText: EditText? = null

    /**
     * The address of the earbuds this screen shows; the desktop's device card (IotDeviceProvider)
     * names it "mac_address".
     */
    val deviceAddress: String by lazy {
        // The first extra present wins; with neither, the view model and graph get an empty
        // address.
        intent.getStringExtra("macAddress") ?: intent.getStringExtra("mac_address") ?: ""
    }

    val companionDeviceManager: CompanionDeviceManager by lazy {
        // Resolved on first use, so the system service is looked up only when association is
        // requested.
        getSystemService(CompanionDeviceManager::class.java)!!
    }

    /** Heard with the Bluetooth state: true sets up the link to the earbuds. */
    private val connectionListener = BudsDetailedInfoConnectionCallback(this)

    /**
     * With no top-level destinations the up arrow shows even on the detail screen, where
     * onSupportNavigateUp then finishes the activity.
     */
    private val appBarConfiguration by lazy {
        AppBarConfiguration.Builder(emptySet<Int>())
            .setFallbackOnNavigateUpListener(NavigateUpFunction(this))
            .build()
    }

    /** The companion-device chooser's answer goes to ResultCallback kind 1. */
    @Suppress("UNCHECKED_CAST")
    private val associationLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(),
        ResultCallback(1, this) as ActivityResultCallback<ActivityResult>
    )

    fun navController(): NavController =
        (supportFragmentManager.findFragmentById(R.id.material_screen_header) as NavHostFragment).navController

    fun getProxyConnector(): MotoDesktopConnector = motoDesktopConnector

    fun getDeviceViewModel(): BudsDetailedInfoViewModel = viewModel

    /**
     * The desktop service (the LE audio proxy) came up (true) or went: once it is up, the state of
     * the earbuds' LE audio link is published to the view model, and the connector's listener is
     * dropped so it is published once.
     */
    fun connectToBtProxy(connected: Boolean) {
        // Both the connection flag and the static desktop manager are required; a false report
        // leaves the listener in place for the next one.
        if (connected && MotoDesktopConnector.desktopManager != null) {
            val isConnected = MotoDesktopConnector.isLeaActive(getDeviceViewModel().bluetoothDevice)
            // postValue delivers the value on the main thread, whichever thread calls this.
            getDeviceViewModel().connectionState.postValue(isConnected)
            getProxyConnector().listener = null
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up leaves the screen once the detail graph has nothing left to pop.
        return navController().navigateUp() || run { finish(); true }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate: ${intent.action} $deviceAddress")
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_buds_detailed_info)
        mBinding.lifecycleOwner = this
        mBinding.setViewModel(viewModel)
        // The screens of this activity read the earbuds from the view model.
        viewModel.setBluetoothDevice(deviceAddress)
        setSupportActionBar(mBinding.appBar.toolbar)

        // Lambdas and function references are wrapped in ObserverWrapper, so each registered
        // observer compares equal to any other wrapper of the same function.
        budsViewModel.title.observe(this, ObserverWrapper(DetailedInfoTitleSetter(this)))
        budsViewModel.progressVisibility.observe(this, ObserverWrapper(DetailedInfoProgressVisibility(this)))
        budsViewModel.navIcon.observe(this, ObserverWrapper(DetailedInfoNavigationIcon(this)))
        budsViewModel.actionsVisible.observe(this, ObserverWrapper(DetailedInfoButtonVisibility(this)))
        // The equalizer hides the device menu as it opens; the menu is back once its view is gone.
        viewModel.isEqualizerShown.observe(this) { shown -> if (!shown) budsViewModel.setActionsVisible(true) }
        budsViewModel.statusBarColor.observe(
            this, ObserverWrapper(DetailedInfoColorApplier(this, mBinding.appBar.collapsingToolbar))
        )
        budsViewModel.appBarState.observe(this, ObserverWrapper(DetailedDragToggleListener(this)))
        budsViewModel.confirmation.observe(this, ObserverWrapper(::onConfirmation))
        budsViewModel.deviceRemovalState.observe(this, ObserverWrapper(::onDeviceRemoval))
        // A screen's request to open another (the forced update screen's button).
        budsViewModel.navigationRequest.observe(this) { request ->
            if (request != null) {
                // The request is cleared before navigating, so it is consumed once and not
                // replayed when the observer re-attaches, e.g. after rotation.
                budsViewModel.navigationRequest.value = null
                navController().navigate(request.destination, request.args, request.options)
            }
        }
        mBinding.appBar.iconView.setOnClickListener(::showPopUpMenu)

        // The detail graph is the part of nav_graph that starts at the detail screen.
        val navController = navController()
        val graph = navController.navInflater.inflate(R.navigation.nav_graph)
        // Setting the start destination before setGraph makes the detail screen the root, and the
        // bundle passed to setGraph becomes its arguments, carrying the address.
        graph.setStartDestination(R.id.budsDetailFragment)
        navController.setGraph(graph, bundleOf("macAddress" to deviceAddress))
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration)
        // Each screen starts with its own title (its label, or the app's name), not the last one's.
        navController.addOnDestinationChangedListener { _, destination, _ -> budsViewModel.title.value = (destination.label ?: getString(R.string.app_name)).toString() }

        // The firmware notification opens the update screen over the detail screen.
        if (savedInstanceState == null && intent.action == "action_launch_from_notification") {
            // Checked only when savedInstanceState is null, since a recreated activity restores
            // its back stack and would otherwise push the update screen a second time.
            navController.navigate(R.id.firmwareUpdateFragment, bundleOf("macAddress" to deviceAddress))
        }
    }

    /**
     * BaseActivity registers its Bluetooth state listener here; the detail screen hears the same
     * state to set up the link to its earbuds.
     */
    override fun setListener(aLambda: ((Boolean) -> Unit)?) {
        // A null listener stays null; otherwise the wrapper calls the given listener first, then
        // connectionListener, with the same enabled value.
        super.setListener(aLambda?.let { listener ->
            { enabled: Boolean ->
                listener(enabled)
                connectionListener(enabled)
            }
        })
    }

    /** The device menu of the app bar; PopupDismissListener kind 5 handles its items. */
    fun showPopUpMenu(view: View) {
        PopupMenu(this, view).apply {
            inflate(R.menu.detailed_info)
            setOnMenuItemClickListener(PopupDismissListener(5, this@BudsDetailedInfoActivity))
            show()
        }
    }

    private fun onConfirmation(type: BudsActivityViewModel.DialogType?) {
        // Only the remove-device confirmation opens the sheet; it is reset to NONE first, so a
        // re-delivered value does not open a second sheet.
        if (type == BudsActivityViewModel.ConfirmationType.REMOVE_DEVICE_CONFIRMATION) {
            budsViewModel.confirmation.value = BudsActivityViewModel.DialogType.NONE
            RemoveDeviceConfirmationBottomFragment().apply {
                // The sheet receives the view model's device under ARG_DEVICE.
                arguments = bundleOf("ARG_DEVICE" to viewModel.bluetoothDevice)
            }.show(supportFragmentManager, "RemoveDeviceConfirmation")
        }
    }

    /** Once the bond is being removed the pair is gone from this app: back to Home. */
    private fun onDeviceRemoval(type: BudsActivityViewModel.DialogType?) {
        if (type == BudsActivityViewModel.Event.REMOVE_DEVICE_PROGRESS) {
            finish()
        }
    }

    /**
     * Asks the companion-device manager to associate this pair; the chooser it returns is
     * launched for the user, and its answer comes to ResultCallback kind 1.
     */
    fun refreshDeviceInfo() {
        // The filter matches only this pair's address, and setSingleDevice(true) asks the chooser
        // for that one device.
        val request = AssociationRequest.Builder()
            .addDeviceFilter(BluetoothDeviceFilter.Builder().setAddress(deviceAddress).build())
            .setSingleDevice(true)
            .build()
        // The deferred links the callback-based associate call to the coroutine below, which waits
        // until the deferred holds the chooser's IntentSender.
        val intentSender = CompletableDeferred<IntentSender>()
        // A null handler makes the callback run on the main thread.
        companionDeviceManager.associate(request, AssociationCallback(intentSender), null)
        lifecycleScope.launch {
            try {
                // await suspends until the deferred completes and rethrows if it completed with an
                // error; an IllegalStateException from that or from launch is turned into a failed
                // association, and lifecycleScope cancels the wait when the activity is destroyed.
                associationLauncher.launch(IntentSenderRequest.Builder(intentSender.await()).build())
            } catch (e: IllegalStateException) {
                Log.e(TAG, "Associate: $e")
                onAssociationFailed()
            }
        }
    }

    /** The IoT service permission's screen; its answer goes to the view model's permission events. */
    private val iotPermissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Any result other than RESULT_OK, including leaving the settings page with back, counts
        // as not granted.
        val granted = it.resultCode == Activity.RESULT_OK
        Log.d(TAG, "IoT Service Permission granted: $granted")
        viewModel.viewModelScope.launch { viewModel.setIotPermission(granted) }
    }

    /**
     * Asks for the permission BudsRegistry.isIotServicePermissionGranted checks, on the app's
     * settings page; the detail screen turns case recording on once it is granted.
     */
    fun requestIotServicePermission() {
        // The settings page is opened for this package, where the permission is granted by hand.
        iotPermissionLauncher.launch(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
        )
    }

    /**
     * Case recording was turned off for dual connection: the earbuds' settings are read again so
     * the screen shows both as they now are.
     */
    fun startReset() = viewModel.fetchBudsValues()

    /**
     * Called from refreshDeviceInfo when the chooser cannot be launched; it records on the view
     * model's scope that the companion-device permission is not granted.
     */
    fun onAssociationFailed() {
        Log.d(TAG, "Associate: failed for $deviceAddress")
        viewModel.viewModelScope.launch { viewModel.setCdmPermission(false) }
    }

    /**
     * Wraps a lambda as an Observer; equality and hash follow the wrapped function.
     */
    class ObserverWrapper<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
        override fun onChanged(value: T) = function(value)
        /**
         * Two wrappers of the same function compare equal, e.g. ::onConfirmation wrapped twice
         * gives equal observers, so a lookup by equality finds the registered wrapper.
         */
        override fun equals(other: Any?) =
            (other is Observer<*> && other is FunctionAdapter) && (function == other.getFunctionDelegate())

        override fun getFunctionDelegate(): Function<*> = function

        /**
         * The hash follows the function as well, so equal wrappers also hash alike.
         */
        override fun hashCode() = function.hashCode()
    }
}
