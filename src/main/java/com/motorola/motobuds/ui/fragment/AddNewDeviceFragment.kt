/*
 * Scans for earbuds, lists the results, bonds the device the user picks, and then opens the
 * tutorial once bonding succeeds. onViewCreated registers this fragment with the injected scanner
 * and starts a scan. Scan results rebuild the list adapter, and the end of a scan switches to the
 * no-device view. A selection registers the bond-state receiver and calls createBond. The receiver
 * then drives the connecting, failure and success screens. foundDevices, pendingDeviceAddress and
 * isConnecting carry state from the selection step to the receiver and to showSearching.
 */
package com.motorola.motobuds.ui.fragment

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.listeners.DeviceSelectionListener as ClickHandler
import com.airbnb.lottie.LottieAnimationView
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.BudsRegistry
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import com.motorola.motobuds.data.BTDeviceDetails
import com.motorola.motobuds.ui.activity.TutorialActivity
import app.pairing.ui.ScannedDeviceListAdapter as DevicesAdapter
import com.motorola.motobuds.viewmodel.AddNewDeviceViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ScanDevicesBaseBinding
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.Timer
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import metrics.BudsMetricType
import metrics.BudsStats
import app.di.BluetoothScanner
import app.buds.ui.HiltAddNewDeviceFragment
import app.buds.ui.WindowInsetsBottomMarginListener

/**
 * Serves as both the device-selection handler given to the list adapter and the scan listener
 * registered with motoBudsBleScanner, so the scan and the pick both call back into this fragment.
 */
@AndroidEntryPoint
class AddNewDeviceFragment : HiltAddNewDeviceFragment<ScanDevicesBaseBinding>(), ClickHandler, BluetoothScanner.DeviceScanListener {
    /**
     * getDefaultAdapter returns null on hardware without Bluetooth, which is why onCreateView
     * checks for null.
     */
    private val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
    /**
     * Lazy because requireContext works only once the fragment is attached; the !! throws if the
     * system service is absent. Only isDeviceBonded reads it.
     */
    private val bluetoothManager: BluetoothManager by lazy { requireContext().getSystemService(BluetoothManager::class.java)!! }
    /**
     * Set on selection and not reset here, so after a pick showSearching keeps the no-device view
     * hidden even if the scan then stops.
     */
    private var isConnecting = false
    private val scanTimeoutMillis: Long = 20000
    /**
     * Holds only devices the user selected, not scan results; the receiver reads its last entry
     * and onDestroy clears it.
     */
    private val foundDevices = ArrayList<BTDeviceDetails>()
    @Inject
    lateinit var motoBudsBleScanner: BluetoothScanner
    @Inject
    lateinit var mBudsStats: BudsStats
    @Inject
    lateinit var mMotoBudsPreferencesManager: MotoBudsPreferencesManager
    private var pairingStarted = false
    /**
     * Lets the receiver ignore bond broadcasts for any device other than the one being paired.
     */
    private var pendingDeviceAddress: String? = null
    private val bondStateFilter = IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
    private val viewModel: AddNewDeviceViewModel by viewModels()
    private var scanTimer: Timer? = null

    /**
     * ACTION_BOND_STATE_CHANGED fires for every device, so each broadcast is filtered by address.
     * If both the extra and the pending address are null they compare equal, but the null
     * bondState then matches no branch.
     */
    private val pairingReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val device = intent?.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
            if (hasConnectPermission()) {
                if (device?.address == pendingDeviceAddress) {
                    when (device?.bondState) {
                        // Hides every scan and list view and clears the title, leaving only the
                        // connecting view while the bond is in progress.
                        BluetoothDevice.BOND_BONDING -> {
                            Log.d(TAG, "Pairing in progress...")
                            activityViewModel.toolbarTitle.value = ""
                            binding.actionButton.visibility = View.GONE
                            binding.progressAnimation.visibility = View.GONE
                            binding.deviceList.visibility = View.GONE
                            binding.statusText.visibility = View.GONE
                            binding.retryButton.visibility = View.GONE
                            binding.connectingView.connectingRoot.visibility = View.VISIBLE
                        }

                        // Unregisters this receiver and the scan callback before leaving, records
                        // the metric on the IO dispatcher so it stays off the main thread, and
                        // marks the address as paired in-app. It then starts the tutorial and
                        // finishes the activity.
                        BluetoothDevice.BOND_BONDED -> {
                            activityViewModel.toolbarTitle.value = getString(R.string.tutorial_paired_from_details_screen_status_text)
                            requireContext().unregisterReceiver(this)
                            motoBudsBleScanner.unregisterCallback(this@AddNewDeviceFragment)
                            CoroutineScope(Dispatchers.IO).launch {
                                mBudsStats.incrementBudsMetricCount(device!!.address, BudsMetricType.IN_APP_PAIR)
                            }
                            binding.connectingView.connectingRoot.visibility = View.GONE
                            mMotoBudsPreferencesManager.addDevicePairedFromInApp(device!!.address)
                            val tutorialIntent = Intent(requireContext(), TutorialActivity::class.java).apply {
                                // Passes the latest entry that onDeviceSelected added to
                                // foundDevices, which is the device pending this bond.
                                putExtra("paired_device_details", foundDevices.last() as Parcelable)
                                action = "action_launch_from_pairing"
                            }
                            startActivity(tutorialIntent)
                            requireActivity().finish()
                        }

                        // The receiver stays registered here, so a later selection that registers
                        // it again reuses the same object.
                        BluetoothDevice.BOND_NONE -> {
                            Log.d(TAG, "Pairing failed!")
                            binding.connectingView.connectingRoot.visibility = View.GONE
                            binding.scanFailView.scanFailRoot.visibility = View.VISIBLE
                        }
                    }
                }
            } else {
                Log.e(TAG, "Requires Bluetooth Connect permission")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a fresh creation clears the fail state; after recreation the view model keeps it,
        // so onViewCreated can restore the no-device view instead of scanning again.
        if (savedInstanceState == null) viewModel.setFailState(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: android.os.Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.scan_devices_base, container, false)
        binding.lifecycleOwner = this
        if (BudsRegistry.isAndroid15OrLater()) {
            // Adjust the bottom buttons' margins according to the window insets
            val buttons = listOf(binding.scanProgressView.button, binding.retryButton, binding.scanFailView.retryButton, binding.noDeviceView.cancelButton)
            // Read before the listener is attached, so each button's layout-defined margin is
            // passed in the same order as buttons.
            val bottomMargins = buttons.map { (it.layoutParams as ConstraintLayout.LayoutParams).bottomMargin }
            ViewCompat.setOnApplyWindowInsetsListener(binding.root,
                WindowInsetsBottomMarginListener(buttons, bottomMargins)
            )
        }

        // Only logs; the screen still proceeds, and scans then rely on the injected scanner.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled) {
            Log.e(TAG, "Bluetooth is not available or disabled")
        } else {
            bluetoothAdapter.bluetoothLeScanner
        }
        // Hides the add-device entry while this screen is shown.
        activityViewModel.isAddDeviceVisible.value = false
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        foundDevices.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops every callback source that could touch the binding after the view is gone.
        scanTimer?.cancel()
        scanTimer = null
        motoBudsBleScanner.unregisterCallback(this)
        activityViewModel.isScanning.value = false
        // The receiver may never have been registered (no selection) or may have already
        // unregistered itself on BOND_BONDED; unregisterReceiver throws IllegalArgumentException
        // in both cases.
        try {
            requireContext().unregisterReceiver(pairingReceiver)
        } catch (e: IllegalArgumentException) {
            Log.w(TAG, "Receiver not registered or already unregistered")
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: android.os.Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        motoBudsBleScanner.registerCallBack(this)
        binding.deviceList.layoutManager = LinearLayoutManager(context)
        // A true fail state means an earlier scan already ended, so the no-device view is shown
        // again instead of starting a new scan.
        if (viewModel.isInFailState.value == true) {
            showSearching()
        } else {
            if (hasConnectPermission()) {
                // When the supported-buds sheet is present, a scan starts only if the no-device
                // view is hidden; with no sheet a scan always starts.
                if (childFragmentManager.findFragmentByTag(SUPPORTED_BUDS_SHEET_TAG) != null) {
                    if (binding.noDeviceView.noDeviceRoot.visibility == View.GONE) {
                        startScan()
                    }
                } else {
                    startScan()
                }
            } else {
                Log.e(TAG, "Requires Bluetooth Connect permission")
            }
        }

        // Every retry path goes through startScan, and every cancel path finishes the hosting
        // activity.
        binding.noDeviceView.retryButton.setOnClickListener {
            startScan()
        }

        binding.noDeviceView.cancelButton.setOnClickListener {
            requireActivity().finish()
        }

        binding.scanFailView.cancelButton.setOnClickListener {
            requireActivity().finish()
        }

        binding.scanFailView.retryButton.setOnClickListener {
            startScan()
        }

        binding.statusText.setOnClickListener {
            startScan()
        }

        binding.retryButton.setOnClickListener {
            startScan()
        }

        binding.scanProgressView.button.setOnClickListener {
            requireActivity().finish()
        }

        setScanAnimation(binding.scanProgressView.animation)
    }

    override fun onDevicesFound(devices: List<BTDeviceDetails>) {
        // Posted to the UI thread because it touches views; when the fragment has no activity,
        // nothing runs.
        activity?.runOnUiThread {
            val deviceBondStateList = ArrayList<Pair<BTDeviceDetails, Int>>()
            for (device in devices) {
                if (isDeviceBonded(device.device)) {
                    deviceBondStateList.add(Pair(device, BluetoothDevice.BOND_BONDED))
                } else {
                    deviceBondStateList.add(Pair(device, BluetoothDevice.BOND_NONE))
                }
            }
            // A new adapter is set on each callback, so the list shows only the latest batch
            // rather than accumulating results.
            binding.deviceList.adapter = DevicesAdapter(deviceBondStateList.map { it.first }, this)
            adjustConstraints()
        }
    }

    override fun onDeviceSelected(device: BluetoothDevice, modelId: String, colorId: String) {
        binding.connectingView.imageView.setDeviceData(modelId, colorId)
        isConnecting = true
        // Example: alias null becomes "", which is blank, so device.name is used. If the name is
        // also null, the product name comes from modelId and colorId.
        val alias = (device.alias ?: "").let {
            it.takeIf { name -> !name.isBlank() }
                ?: device.name ?: BudsRegistry.getProductName(requireContext(), modelId, colorId)
        }
        val budsDevice = BTDeviceDetails(device, alias, device.address, modelId, colorId)
        foundDevices.add(budsDevice)
        try {
            pendingDeviceAddress = device.address
            // Registered before createBond so the first BOND_BONDING broadcast cannot be missed.
            requireContext().registerReceiver(pairingReceiver, bondStateFilter)

            if (hasConnectPermission()) {
                // createBond is called by reflection, and any thrown exception ends in the toast.
                // Without the permission, the receiver is registered but no bond starts.
                val method: Method = BluetoothDevice::class.java.getMethod("createBond")
                method.invoke(device)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            android.widget.Toast.makeText(binding.root.context, "Error during pairing", android.widget.Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Every scan end goes to showSearching, which shows the no-device view unless a pick is
     * already connecting.
     */
    override fun onScanStopped() {
        showSearching()
    }

    private fun setScanAnimation(lottieAnimationView: LottieAnimationView) {
        val animation = lottieAnimationView.findViewById<LottieAnimationView>(R.id.scanningAnimation)!!
        // Masks uiMode down to its night bits and compares them with NIGHT_YES to choose the dark
        // or light animation; the !! throws if scanningAnimation is missing.
        if (lottieAnimationView.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
            Configuration.UI_MODE_NIGHT_YES
        ) {
            animation.setAnimation(R.raw.bluetooth_background_dark)
        } else {
            animation.setAnimation(R.raw.bluetooth_background_light)
        }
        animation.playAnimation()
    }

    /**
     * Anchors the top of the device list under the progress animation when it is visible,
     * otherwise under the action button, each case with its own margin dimension.
     */
    private fun adjustConstraints() {
        val constraintLayout = binding.rootLayout as ConstraintLayout
        val set = ConstraintSet()
        set.clone(constraintLayout)
        if (binding.progressAnimation.visibility == View.VISIBLE) {
            set.connect(
                binding.deviceList.id, ConstraintSet.TOP,
                binding.progressAnimation.id, ConstraintSet.BOTTOM,
                resources.getDimensionPixelSize(R.dimen.connecting_text_margin_top_for_failed_scan),
            )
        } else {
            set.connect(
                binding.deviceList.id, ConstraintSet.TOP,
                binding.actionButton.id, ConstraintSet.BOTTOM,
                resources.getDimensionPixelSize(R.dimen.connecting_text_margin_top),
            )
        }
        set.applyTo(constraintLayout)
        constraintLayout.setConstraintSet(null)
        constraintLayout.requestLayout()
    }

    /**
     * Every Bluetooth call in this fragment is gated on this check; requireContext means it is
     * valid only while the fragment is attached.
     */
    fun hasConnectPermission(): Boolean = (
        ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.BLUETOOTH_CONNECT,
        )
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * Without the permission, every device reports as unbonded. With it, the bonded set is
     * searched by BluetoothDevice equality, which compares addresses.
     */
    private fun isDeviceBonded(device: BluetoothDevice): Boolean {
        if (!hasConnectPermission()) {
            Log.d(TAG, "isDeviceBonded: connect permission denied")
            return false
        }
        val bondedDevices = bluetoothManager.adapter.bondedDevices
        for (bonded in bondedDevices) {
            if (bonded == device) {
                return true
            }
        }
        return false
    }

    private fun showSearching() {
        // Persists the fail state in the view model, which onViewCreated reads after recreation.
        viewModel.setFailState(true)
        activityViewModel.setMenuVisible(false)
        activityViewModel.toolbarTitle.value = getString(R.string.add_bud_loading_label)
        if (!isConnecting) {
            binding.scanProgressView.container.visibility = View.GONE
            binding.noDeviceView.noDeviceRoot.visibility = View.VISIBLE
        }
    }

    /**
     * Only requests a scan; results and the end of the scan arrive through onDevicesFound and
     * onScanStopped.
     */
    private fun startScan() {
        activityViewModel.setMenuVisible(false)
        activityViewModel.toolbarTitle.value = getString(R.string.add_bud_loading_label)
        if (hasConnectPermission()) {
            motoBudsBleScanner.scanBluetoothDevices()
        } else {
            Log.e(TAG, "Requires Bluetooth Connect permission")
        }
    }

    companion object {
        private val TAG = AppLog.getTag()
        private const val SUPPORTED_BUDS_SHEET_TAG = "SupportedBudsBottomSheet"
    }
}
