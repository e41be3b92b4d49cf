/*
 * Shows one LE Audio control for a pair of buds, either a connect button or an on/off switch,
 * chosen from bond and LE Audio state. At view creation it reads a config block for the navigation
 * address and byte-reverses the two MAC addresses in it, retrying at 500 ms intervals if either is
 * unusable, then registers a broadcast receiver and wires both click handlers. The inner receiver
 * moves the switch when either bud's LE Audio connection changes, and hides the button once both
 * buds are bonded. onResume registers the receiver again and reads the profile state off the main
 * thread to set the switch; onPause unregisters it.
 */
package com.motorola.motobuds.ui.fragment

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothLeAudio
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.BluetoothUtils
import com.motorola.motobuds.common.BudsRegistry as IntentUtils
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel
import app.databinding.SwitchButtonBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lea.MotoDesktopConnector
import info.PrimaryBudBlock as ConfigBlock
import app.buds.ui.LeAudioFragmentArgs as DeviceArgs
import app.buds.ui.LeAudioFragmentBase
import app.buds.ui.LeAudioDeviceClickListener as ToggleListener

class LeAudioFragment : LeAudioFragmentBase<SwitchButtonBinding>() {
    /**
     * Counts config re-reads in applyDeviceConfig and is reset to 0 once both addresses are
     * usable.
     */
    private var retryCount = INITIAL_RETRY_COUNT
    lateinit var mBluetoothUtils: BluetoothUtils
    lateinit var mLeAudioManager: MotoDesktopConnector
    /**
     * Taken unchanged from the navigation argument, while secondaryAddress holds the byte-reversed
     * config address; the receiver matches broadcast device addresses against both.
     */
    private var primaryAddress: String? = null
    private var secondaryAddress: String? = null
    var connectionReceiver: ConnectionStateReceiver? = null
    /**
     * Lets onPause unregister only while this flag says a registration is in place.
     */
    private var receiverRegistered = false
    /**
     * While true, onResume checks the bond again and listens for bond-state broadcasts.
     */
    var waitingForBond = false
    var dialog2: AlertDialog? = null

    val budsViewModel2: BudsDetailedInfoViewModel by activityViewModels()
    private val args: DeviceArgs by navArgs()
    private val maxRetries = 3

    inner class ConnectionStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val device: BluetoothDevice? = intent?.let {
                IntentUtils.getBluetoothDevice(it, BluetoothDevice.EXTRA_DEVICE)
            }
            // Falls back to -1 when the extra is absent, which matches neither branch below, so
            // the switch is left as it is.
            val state = intent?.getIntExtra(BluetoothProfile.EXTRA_STATE, -1)

            intent?.action?.let { action ->
                when (action) {

                    BluetoothLeAudio.ACTION_LE_AUDIO_CONNECTION_STATE_CHANGED -> {

                        Log.d(AppLog.REF_TAG, "LEA state changed for device ${device?.address} state $state")
                        // Only broadcasts for one of the two buds move the switch; intermediate
                        // states such as connecting leave both the switch and the dialog
                        // untouched.
                        val pairedDevices = listOf(primaryAddress, secondaryAddress)

                        if (pairedDevices.contains(device?.address)) {
                            if (state == BluetoothProfile.STATE_CONNECTED) {
                                dismissDialog()
                                binding!!.switchView.isChecked = true
                            } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
                                dismissDialog()
                                binding!!.switchView.isChecked = false
                            }
                        }
                    }

                    BluetoothDevice.ACTION_BOND_STATE_CHANGED -> {
                        // Acts only once both addresses are bonded, then swaps the connect button
                        // for the switch.
                        if (mBluetoothUtils.arePaired(primaryAddress, secondaryAddress)) {
                            setConnectVisible(false)
                            waitingForBond = false

                            dismissDialog()
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Stored in the base-class field, which later methods read with binding!!, so they depend
        // on this having run first.
        binding =
            DataBindingUtil.inflate(inflater, R.layout.switch_button, container, false)

        return binding!!.root
    }

    override fun onPause() {
        super.onPause()
        // Any exception from unregistering is caught and ignored, so pausing carries on
        // regardless.
        try {
            if (receiverRegistered) {
                receiverRegistered = false
                requireActivity().unregisterReceiver(connectionReceiver)
            }
        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        // Listens only for LE Audio connection changes; bond changes are added further down, and
        // only while waitingForBond is set.
        requireActivity().registerReceiver(
                connectionReceiver,
                IntentFilter(BluetoothLeAudio.ACTION_LE_AUDIO_CONNECTION_STATE_CHANGED)
        )
        receiverRegistered = true
        activityViewModel.tooltipText.value =
             getString(R.string.strTwsTooltipLeAudio)
        Log.d(
            AppLog.REF_TAG,
            "bud state${primaryAddress?.let { budsViewModel2.twsBudsManager.findAncModeCommand(it)?.state }}"
        )
        // The profile query runs on the IO dispatcher, and its result is applied on Main because
        // views can only change there; nothing happens if desktopManager is null.
        CoroutineScope(Dispatchers.IO).launch {
            if (MotoDesktopConnector.desktopManager == null) return@launch
            val tmpState =
                mLeAudioManager.getProfileState(budsViewModel2.bluetoothDevice)
            withContext(Dispatchers.Main) {
                // Traced: connected and busy gives alpha 1; connected and idle gives
                // showStateToast true, so alpha 1; disconnected and idle gives alpha 1; only
                // disconnected and busy dims to 0.32. The switch is enabled in all four cases.
                if (tmpState == BluetoothProfile.STATE_CONNECTED && !showStateToast(false)) {
                    updateToggleState(true, true)
                } else {
                    updateToggleState(showStateToast(false), true)
                }
                // Intermediate profile states keep any open dialog showing.
                if (tmpState == BluetoothProfile.STATE_CONNECTED || tmpState == BluetoothProfile.STATE_DISCONNECTED) {
                    dismissDialog()
                }
                binding!!.switchView.isChecked = tmpState == BluetoothProfile.STATE_CONNECTED
            }
        }

        if (waitingForBond && mBluetoothUtils.arePaired(primaryAddress, secondaryAddress)) {
            setConnectVisible(false)
            waitingForBond = false
            dismissDialog()
        } else if (waitingForBond) {
            requireActivity().registerReceiver(
                connectionReceiver,
                IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
            )
        }

        // Example: both buds bonded and LE Audio inactive returns early, leaving the current view
        // choice; in every other case the connect button is shown.
        if (!isLeAudioConnected() && mBluetoothUtils.arePaired(
                primaryAddress,
                secondaryAddress
            )
        ) return

        setConnectVisible(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val config = budsViewModel2.twsBudsManager.getConfigBlock(args.address)
        applyDeviceConfig(config)

        // The same observed value drives both enabled state and alpha, so false disables the
        // switch and dims it to 0.32.
        activityViewModel.toggleEnabled.observe(viewLifecycleOwner) {
            updateToggleState(it!!, it)
        }
    }

    private fun applyDeviceConfig(config: ConfigBlock?) {
        Log.d(
            AppLog.REF_TAG,
            "buds mac address primary mac ${config?.primaryMacAddress} " +
                    "sec mac ${config?.secondaryMacAddress} config state " +
                    budsViewModel2.twsBudsManager.findAncModeCommand(args.address)
        )
        // For example, "11:22:33:44:55:66" becomes "66:55:44:33:22:11"; a null or invalid address
        // yields null.
        val formattedPrimaryAddr = formatAddress(config?.primaryMacAddress)
        val formattedSecondaryAddr = formatAddress(config?.secondaryMacAddress)

        if (formattedPrimaryAddr.isNullOrBlank() || formattedSecondaryAddr.isNullOrBlank()) {
            val retryCount = this.retryCount
            // With maxRetries 3, counts 0, 1 and 2 each schedule a retry, so there are at most
            // three re-reads before the error toast.
            if (retryCount < maxRetries) {
                this.retryCount = retryCount + 1
                // The config is re-read now, and the delayed call applies this snapshot 500 ms
                // later.
                val retryDeviceInfo =
                    budsViewModel2.twsBudsManager.getConfigBlock(args.address)
                Handler(Looper.getMainLooper()).postDelayed(
                    { if (view != null) applyDeviceConfig(retryDeviceInfo) }, 500L
                )
            } else {
                Toast.makeText(
                    context?.applicationContext,
                    getString(R.string.strTwsErrorConciseTwsConfigResponse),
                    Toast.LENGTH_LONG
                ).show()
            }
            return
        }
        val tmpDevice: BluetoothDevice = budsViewModel2.bluetoothUtils.getDevice(formattedPrimaryAddr)

        val leftDevice: BluetoothDevice = budsViewModel2.bluetoothUtils.getDevice(formattedSecondaryAddr)

        secondaryAddress = formattedSecondaryAddr

        // A new receiver instance is created on each successful pass, and onResume registers
        // whichever instance this field holds.
        connectionReceiver = ConnectionStateReceiver()
        requireActivity().registerReceiver(
            connectionReceiver,
            IntentFilter(BluetoothLeAudio.ACTION_LE_AUDIO_CONNECTION_STATE_CHANGED)
        )
        receiverRegistered = true

        // The button is shown unless LE Audio is inactive and both buds are bonded; in that case
        // visibility stays as the layout set it.
        if (!isLeAudioConnected()) {
            if (budsViewModel2.bluetoothUtils.isBonded(tmpDevice)) {
                if (!budsViewModel2.bluetoothUtils.isBonded(leftDevice)) setConnectVisible(true)
            } else setConnectVisible(true)
        } else {
            setConnectVisible(true)
        }

        // Handle connect button click
        binding!!.button.setOnClickListener(
            View.OnClickListener {
                // When the buds are busy, showStateToast shows the reason and the click stops
                // here; when they are idle, a "try again" toast is shown and the switch takes the
                // button's place.
                if (!showStateToast(focus = true)) return@OnClickListener
                Toast.makeText(
                    context?.applicationContext,
                    getString(R.string.strTwsToastConnectingPleaseTryAgain),
                    Toast.LENGTH_SHORT
                ).show()
                setConnectVisible(false)
            }
        )
        // Assigned only after the receiver is registered, so an early broadcast is matched while
        // this is still the previous value.
        primaryAddress = args.address

        // The listener gets both resolved devices, primary first, then the one from the secondary
        // address.
        binding!!.switchView.setOnClickListener(
            ToggleListener(
                this,
                tmpDevice,
                leftDevice
            )
        )
        retryCount = 0
    }

    /** Shows why the buds are busy when [focus] is set; returns true when none of the busy states apply. */
    fun showStateToast(focus: Boolean): Boolean {
        // Order decides which message wins: LE Audio combinations come before plain connections,
        // and primary before secondary. For example, both buds connected with LE Audio on shows
        // only the primary-and-secondary message.
        if (budsViewModel2.primaryConnected.value == true && budsViewModel2.leAudioEnabled.value == true) {
            if (focus) Toast.makeText(
                context?.applicationContext,
                getString(R.string.strTwsConnectionPrimarySecSupportStateToast),
                Toast.LENGTH_SHORT
            ).show()
        } else if (budsViewModel2.secondaryConnected.value == true && budsViewModel2.leAudioEnabled.value == true) {
            if (focus) Toast.makeText(
                context?.applicationContext,
                getString(R.string.strTwsConnectionSecSupportStateToast),
                Toast.LENGTH_SHORT
            ).show()
        } else if (budsViewModel2.primaryConnected.value == true) {
            if (focus) Toast.makeText(
                context?.applicationContext,
                getString(R.string.strTwsConnectionPrimaryStateToast),
                Toast.LENGTH_SHORT
            ).show()
        } else if (budsViewModel2.secondaryConnected.value == true) {
            if (focus) Toast.makeText(
                context?.applicationContext,
                getString(R.string.strTwsConnectionSecStateToast),
                Toast.LENGTH_SHORT
            ).show()
        } else if (budsViewModel2.leAudioEnabled.value == true) {
            if (focus) Toast.makeText(
                context?.applicationContext,
                getString(R.string.strTwsConnectionTwsStateToast),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // Reached only when no bud is connected and LE Audio is not enabled; null LiveData
            // values count as false.
            return true
        }

        return false
    }

    private fun dismissDialog() {
        if (dialog2 != null && dialog2!!.isShowing) dialog2?.dismiss()
    }

    private fun updateToggleState(managerState: Boolean, buttonEnabled: Boolean) {
        binding!!.switchView.isEnabled = buttonEnabled
        // managerState only sets alpha; 0.32 dims the switch without changing whether it is
        // enabled.
        binding!!.switchView.alpha = if (managerState) 1.0f else 0.32f
    }

    fun isLeAudioConnected(): Boolean {
        // isUpdating must be exactly false, so a null value counts as not connected.
        return budsViewModel2.isUpdating.value == false &&
                budsViewModel2.twsBudsManager.isLeAudioActive(args.address)
    }

    fun setConnectVisible(visible: Boolean) {

        // The button and the switch are never visible at the same time.
        if (visible) {
            binding!!.button.visibility = View.VISIBLE
            binding!!.switchView.visibility = View.GONE
        } else {
            binding!!.button.visibility = View.GONE
            binding!!.switchView.visibility = View.VISIBLE
        }
    }

    companion object {
        const val INITIAL_RETRY_COUNT = 0

        fun formatAddress(address: String?): String? {
            // Reverse the byte order of the address
            val parts = address?.split(":")?.asReversed()
            // The original string is validated, which Android requires to be uppercase hex pairs
            // separated by colons; reversing the parts keeps that shape.
            if (BluetoothAdapter.checkBluetoothAddress(address)) {
                return parts?.joinToString(":")
            } else {
                Log.e(AppLog.REF_TAG, "Invalid Address Detected -$address-is the address")
                return null
            }
        }
    }
}
