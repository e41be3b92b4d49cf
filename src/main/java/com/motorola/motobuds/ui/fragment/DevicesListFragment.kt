/*
 * Shows the user's earbuds as a list by merging confirmed connection details from the view model
 * into locally held bonded and connected device records, then passing the filtered records to the
 * injected adapter. Once permissions are granted, onPermissionsGranted sets up the RecyclerView
 * and adapter callbacks, runs a background prefetch, and then starts observing connection changes
 * on the main thread. Each change goes through updateUI, which refreshes at once or defers through
 * the main-thread handler, and which moves to the dashboard when both device sets are empty.
 * Pending handler work is cleared on pause and when the view is destroyed, and the coroutine scope
 * is cancelled in onDestroy.
 */
package com.motorola.motobuds.ui.fragment

import app.pairing.ui.DeviceListAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.distinctUntilChanged
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.buds.ui.HiltDevicesListFragment
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.BudsRegistry
import com.motorola.motobuds.common.AssetsUtils
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import com.motorola.motobuds.common.PermissionUtils
import com.motorola.motobuds.data.BTDeviceDetails
import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity
import com.motorola.motobuds.viewmodel.HomeActivityViewModel
import app.di.BudsConnectivityManager
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.RecyclerViewBinding
import androidx.activity.result.contract.ActivityResultContracts
import java.util.HashSet
import java.util.LinkedHashSet
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.buds.ui.prefetchDeviceList
import model.ConnectedDeviceInfo
import androidx.window.embedding.ActivityEmbeddingController

@AndroidEntryPoint
class DevicesListFragment : HiltDevicesListFragment<RecyclerViewBinding>() {

    @Inject
    lateinit var preferencesManager: MotoBudsPreferencesManager

    @Inject
    lateinit var mBondedDevicesAdapter: DeviceListAdapter

    @Inject
    lateinit var commonPreferences: MotoBudsPreferencesManager

    @Inject
    lateinit var motoBudsConnectivityManager: BudsConnectivityManager

    /**
     * Scoped to this fragment through viewModels(); the homeViewModel used in onResume and
     * updateUI is a separate reference.
     */
    val homeViewModel2: HomeActivityViewModel by viewModels()

    /**
     * Background work runs on IO, and SupervisorJob keeps one failed child from cancelling the
     * others; the scope lives until onDestroy, not just as long as the view.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Records here are updated in place by updateConnectedDevices, matched by device address,
     * rather than being replaced.
     */
    val bondedDevices = HashSet<BTDeviceDetails>()
    val connectedDevices = HashSet<BTDeviceDetails>()

    val handler = Handler(Looper.getMainLooper())
    /**
     * The (modelId, colour) pairs seen on the previous update, used so that assets are only
     * preloaded for pairs that are new.
     */
    val preloadedModels = LinkedHashSet<Pair<String, Int>>()

    /**
     * Runs whatever the grant result is; startObservingConnection checks the permission again
     * itself.
     */
    val activityResultLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        startObservingConnection()
    }

    fun startObservingConnection() {
        Log.d(TAG, "startObservingConnection: ")
        if (isAdded) {
            val context = requireContext()
            val permission = "android.permission.BLUETOOTH_CONNECT"
            // Without BLUETOOTH_CONNECT nothing is fetched or observed; the denial is only logged.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                Log.i(AppLog.tag(), "Permission Denied for $permission")
            } else {
                Log.i(AppLog.tag(), "Permission Granted for $permission")
                homeViewModel2.fetchConnectedDevices()
                // viewLifecycleOwner is only usable while a view exists, so observation is skipped
                // before onCreateView or after onDestroyView.
                if (view != null) {
                    // distinctUntilChanged drops repeated equal statuses, and the observer is
                    // removed with the view's lifecycle.
                    homeViewModel2.connectionStatus.distinctUntilChanged().observe(viewLifecycleOwner) {
                        updateUI()
                    }
                }
                // This lambda captures the fragment; onDestroyView sets it back to null.
                motoBudsConnectivityManager.onDevicesChanged = { _, _ ->
                    updateUI()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d(TAG, "onCreateView: ")
        // binding stays non-null from here until the end of onDestroyView, which the !! uses
        // elsewhere rely on.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_choose_device, container, false)

        return binding!!.root
    }

    override fun onDestroyView() {

        handler.removeCallbacksAndMessages(null)
        (binding!!.recyclerView.adapter as? DeviceListAdapter)?.onCountChanged = null
        binding!!.recyclerView.adapter = null
        motoBudsConnectivityManager.onDevicesChanged = null
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacksAndMessages(null)
        // Resetting to 0 makes the next updateUI refresh at once instead of deferring.
        retryCount = 0
    }

    override fun onResume() {
        super.onResume()
        val activity = requireActivity()
        // Outside an activity-embedding split, the pairing address is cleared so no row stays
        // selected; inside a split the selection is kept.
        if (!ActivityEmbeddingController.getInstance(activity).isActivityEmbedded(activity)) {
            homeViewModel.pairingDeviceAddress = null
        }
        mBondedDevicesAdapter.selectAddress(homeViewModel.pairingDeviceAddress)
        val context = requireContext()
        PermissionUtils.bluetoothPermissions.forEach { s ->
            if (ContextCompat.checkSelfPermission(context, s) != PackageManager.PERMISSION_GRANTED) {
                Log.i(AppLog.tag(), "Permission Denied for $s")
                // Returns from onResume itself at the first missing permission; the loop otherwise
                // only logs.
                return
            }
            Log.i(AppLog.tag(), "Permission Granted for $s")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling also stops a prefetch still in flight, so its main-thread continuation does
        // not run.
        scope.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.recyclerView?.let {
            // Pad the list by the system bar insets
            ViewCompat.setOnApplyWindowInsetsListener(it) { v, insets ->
                v.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
                insets
            }
        }
    }

    override fun onPermissionsGranted() {

        // With Bluetooth off the list is left unset.
        if (motoBudsConnectivityManager.bluetoothManager.adapter.isEnabled) {
            Log.d(TAG, "initialise: ")
            binding!!.recyclerView.let { recyclerView ->
                recyclerView.layoutManager = LinearLayoutManager(requireContext())

                // The first fill uses the current confirmed connections before the adapter is
                // attached.
                updateConnectedDevices(homeViewModel2.confirmedConnections.toList())

                if (isAdded) {
                    scope.launch {
                        prefetchDeviceList()
                        // Switched to Main because LiveData observation and viewLifecycleOwner
                        // must be used on the main thread.
                        withContext(Dispatchers.Main) { startObservingConnection() }
                    }
                }
                recyclerView.adapter = mBondedDevicesAdapter
                mBondedDevicesAdapter.onDeviceClick = {
                    openDeviceDetails(it)
                }
                mBondedDevicesAdapter.onCountChanged = {
                    recyclerView.scrollToPosition(it)
                }
                mBondedDevicesAdapter.onDetailsClick = {
                    openDeviceDetails(it)
                }
            }
        }
    }

    fun openDeviceDetails(macAddress: BTDeviceDetails) {
        // Ignored when detached, since requireContext would throw.
        if (isAdded) {
            val intent = Intent(requireContext(), BudsDetailedInfoActivity::class.java)
            // The extra carries the BluetoothDevice address, while the preferences store the
            // record's macAddress field.
            intent.putExtra("macAddress", macAddress.device.address)
            // The pair opened last is the one the widget and the notifications show.
            preferencesManager.sharedPreferences.edit().putString("last_used_bud_mac", macAddress.macAddress)
                .putString("last_used_bud_name", macAddress.name).putString("last_used_bud_model_id", macAddress.modelId).apply()
            startActivity(intent)
        }
    }

    /**
     * Reads confirmedConnections when it runs rather than when it is posted, so a deferred refresh
     * uses the latest data.
     */
    val updateRunnable = Runnable {
        updateConnectedDevices(homeViewModel2.confirmedConnections.toList())
    }
    var retryCount = 0
    /**
     * Chooses by retryCount: 0 refreshes now; 1 while resumed and not refreshing defers by 2000
     * ms; 1 otherwise refreshes now; above 1 cancels any deferred run and refreshes now. For
     * example, with retryCount 1 and three calls within two seconds, each call removes the pending
     * runnable, so one refresh runs 2 s after the last call.
     */
    fun updateUI() {
        if (motoBudsConnectivityManager.bluetoothManager.adapter.isEnabled) {
            if (retryCount > 1) {
                handler.removeCallbacks(updateRunnable)
                updateConnectedDevices(homeViewModel2.confirmedConnections.toList())
            } else {
                // On the first retry while resumed, postpone the refresh
                if (retryCount == 1 && (!homeViewModel.isRefreshing && isResumed)) {
                    handler.removeCallbacks(updateRunnable)
                    handler.postDelayed(updateRunnable, 2000)
                } else if (retryCount == 1) {
                    updateConnectedDevices(homeViewModel2.confirmedConnections.toList())
                } else if (retryCount == 0) {
                    updateConnectedDevices(homeViewModel2.confirmedConnections.toList())
                }
            }
            // The check is made after the refresh, so it sees the records as they have just been
            // updated.
            if (bondedDevices.isEmpty() && connectedDevices.isEmpty()) {
                Log.d(TAG, "updateUI: no device found; navigateToDashboard")
                // findNavController needs the fragment's view, hence both guards.
                if (isAdded && view != null) {
                    BudsRegistry.navigateSafely(
                        findNavController(),
                        ActionOnlyNavDirections(R.id.action_devicesListFragment_to_DashBoard)
                    )
                }
            }
        }
    }

    /**
     * For each confirmed connection, copies modelId and colorId into the matching bonded and
     * connected records, and copies the name only when it is not blank. Only bonded matches feed
     * the preload set, with colorId parsed to an Int: "3" gives 3, and a non-numeric value gives
     * 0.
     */
    fun updateConnectedDevices(targetConfirmedConnections: List<ConnectedDeviceInfo>) {
        Log.d(TAG, "updateConnectedDevices: $targetConfirmedConnections")
        val set = LinkedHashSet<Pair<String, Int>>()

        targetConfirmedConnections.forEach { q ->
            bondedDevices.find {
                it.device.address == q.address
            }?.let {
                it.modelId = q.modelId
                it.colorId = q.colorId
                if (!q.name.isBlank()) {
                    it.name = q.name
                }
                set.add(Pair(q.modelId, q.colorId.toIntOrNull() ?: 0))
            }

            this.connectedDevices.find {
                it.device.address == q.address
            }?.let {
                it.modelId = q.modelId
                it.colorId = q.colorId
                if (!q.name.isBlank()) {
                    it.name = q.name
                }
                Log.d(TAG, "updateConnectedDevices: updating $it")
            }
        }
        // With previous pairs {(A,1)} and current {(A,1),(B,2)}, only (B,2) is loaded; with no
        // previous pairs, all current pairs are loaded.
        val toload = if (preloadedModels.isEmpty()) {
            set.toList()
        } else {
            mutableListOf<Pair<String, Int>>().apply {
                set.forEach {
                    if (it !in preloadedModels) {
                        add(it)
                    }
                }
            }
        }
        // preload assets
        toload.forEach { (model, color) ->
            AssetsUtils.preloadAssetsIfRequired(requireContext(), BudsRegistry.getBudsModel(model), color)
        }
        // The set is replaced, not merged, so a pair that drops out for one pass and then returns
        // is preloaded again.
        preloadedModels.clear()
        preloadedModels.addAll(set)

        val bondedPlusCon = HashSet<BTDeviceDetails>()
        val conPlusBonded = HashSet<BTDeviceDetails>()

        // Records with an empty modelId or a blank colorId are left out; modelId uses isEmpty, so
        // a whitespace-only id still passes.
        bondedDevices.forEach { bondedDetails ->

            if (bondedDetails.modelId.isEmpty() || bondedDetails.colorId.isBlank()) {
                return@forEach
            }
            bondedPlusCon.add(bondedDetails)
        }

        connectedDevices.forEach { bondedDetails ->

            if (bondedDetails.modelId.isEmpty() || bondedDetails.colorId.isBlank()) {
                return@forEach
            }
            conPlusBonded.add(bondedDetails)
        }

        // The sets are new on each call, but their elements are the same objects held in
        // bondedDevices and connectedDevices.
        mBondedDevicesAdapter.updateDevices(bondedPlusCon, conPlusBonded)
    }

    companion object {
        val TAG = AppLog.tag()

        /** Brings the list up to date with the latest confirmed connections. */
        @JvmStatic
        fun refreshList(fragment: DevicesListFragment) {
            // Delegates to updateUI, so the same deferral and navigation rules apply.
            fragment.updateUI()
        }
    }
}
