/*
 * Connects the CylaZoClient and the BeaconScanner to the UI, registering for both sources'
 * callbacks on creation and detaching in onCleared. Sharing callbacks set isSharingFlow. When
 * sharing starts, the client's broadcast metadata is emitted on a replay-one shared flow and the
 * scanner is started with a broadcast id; if metadata is not yet available, metadataPending defers
 * both until onBroadcastUpdated brings it. Scan results are published on devices without the entry
 * matching localAddress, and the client's tracked beacon is cleared when it drops out of a scan.
 */
package com.motorola.motobuds.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cylazo.CylaZoBudBeacon
import app.cylazo.BeaconScanner
import com.motorola.bluetooth.services.compat.BroadcastMetadataCompat
import com.motorola.motobuds.cylazo.CylaZoClient
import com.motorola.motobuds.common.LogConfig
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import metrics.BudsStats
import app.viewmodel.jobs.CylaZoInitializer

class CylaZoViewModel @Inject constructor( @ApplicationContext val context: Context, private val motoBudsBleScanner: BeaconScanner):
    ViewModel() , CylaZoClient.CylaZoCallback, BeaconScanner.DeviceListCallback {
    val cylaZoManager: CylaZoClient = CylaZoClient.getInstance(context)

    /**
     * Set when sharing is reported running while broadcastMetadata is null. The next
     * onBroadcastUpdated with non-null metadata consumes it, and the stop callbacks clear it.
     */
    private var metadataPending = false
    lateinit var mBudsStats: BudsStats
    /**
     * Backing value for deviceAddress; onDevicesChanged drops any scanned beacon whose device
     * address equals it.
     */
    var localAddress: String = ""

    // -------- UI States --------
    val isLoading = MutableLiveData<Boolean>(true)

    private val devicesFlow = MutableStateFlow<List<CylaZoBudBeacon>>(emptyList())
    val devices = devicesFlow.asStateFlow()

    private val isSharingFlow = MutableStateFlow(false)
    val isSharing = isSharingFlow.asStateFlow()

    // -------- Events --------
    private val _metadataEventFlow = MutableSharedFlow<BroadcastMetadataCompat>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * With replay = 1, a collector that subscribes late still gets the latest metadata.
     * DROP_OLDEST with no extra buffer makes emit replace that value instead of suspending.
     */
    val metadataEventFlow = _metadataEventFlow.asSharedFlow()

    /** The earbuds the screen is open for. */
    var deviceAddress: String
        get() = localAddress
        set(value) {
            localAddress = value
        }

    val isSharingActive get() = isSharing
    /**
     * Unlike isSharing, this and metadataEvents expose the mutable flows themselves, so callers
     * can write to them.
     */
    val broadcastActive get() = isSharingFlow
    val metadataEvents get() = _metadataEventFlow
    val bleScanner get() = motoBudsBleScanner

    /** The scanner, which tells the earbuds in this broadcast by its id. */
    val broadcastState get() = motoBudsBleScanner

    suspend fun loadBroadcastDetails(metadata: BroadcastMetadataCompat) = CylaZoInitializer(metadata)

    // ---------- INIT ----------
    init {
        cylaZoManager.addListener(this)
        motoBudsBleScanner.registerCallBack(this)
    }

    // ---------- DEVICE SCAN CALLBACK----------
    override fun onDevicesChanged(list: List<CylaZoBudBeacon>) {
        val currentBroadcastId = cylaZoManager.beacon

        // 1. Safely handle the tracked BeaconBud
        currentBroadcastId?.let { currentBeacon ->
            // Use the macAddress for a reliable comparison
            val isTrackedDeviceStillInScanner = list.isNotEmpty() && list.any {
                it.deviceDetails.macAddress == currentBeacon.deviceDetails.macAddress
            }

            // An empty list also counts as missing, because any() is false on it. For example, a
            // tracked beacon with MAC A and a list holding only B clears beacon and calls
            // updateMediaVolume(true).
            if (!isTrackedDeviceStillInScanner) {
                Log.d(TAG, "Tracked device missing. Clearing broadcast code.")
                cylaZoManager.updateMediaVolume(true)
                cylaZoManager.beacon = null
            }
        }

        // 2. Filter out the local device before notifying the UI
        val filteredList = list.filter {
            // The phone's own earbuds, set by the screen as deviceAddress.
            it.deviceDetails.device.address != localAddress
        }

        // 3. Update the UI
        devicesFlow.value = filteredList
    }

    // ---------- MANAGER CALLBACKS ----------

    override fun onBroadcastUpdated(broadcastId: Int, metadata: BroadcastMetadataCompat?) {
        Log.d(TAG, "Metadata id=$broadcastId meta=$metadata")

        if (metadataPending && metadata != null) {
            Log.d(TAG, "Received deferred metadata. Starting scan and emitting event.")
            metadataPending = false

            // The scan uses the broadcastId from this callback; because emit is suspending, it
            // runs in a coroutine on viewModelScope.
            motoBudsBleScanner.startScan(broadcastId)
            viewModelScope.launch {
                _metadataEventFlow.emit(metadata)
            }
        }
    }

    /**
     * Handled the same way as onAudioSharingStopped: sharing is set off, pending metadata is
     * dropped and the scan is stopped.
     */
    override fun isAudioSharingActive() {
        isSharingFlow.value = false
        metadataPending = false
        motoBudsBleScanner.stopScan()
    }

    /**
     * Treated as the sharing-started signal: cylaZoResp is passed to startScan as the
     * broadcast id.
     */
    override fun onError(cylaZoResp: Int) {
        Log.d(TAG, "onAudioSharingStarted $cylaZoResp ${cylaZoManager.broadcastMetadata}")

        isSharingFlow.value = true
        val metadata = cylaZoManager.broadcastMetadata


        // If metadata is already known, the scan starts now with cylaZoResp as the id; otherwise
        // both the scan and the emit wait for onBroadcastUpdated.
        if (metadata != null) {
            motoBudsBleScanner.startScan(cylaZoResp)
            viewModelScope.launch {
                _metadataEventFlow.emit(metadata)
            }
        }else{
            // Metadata is not yet available.
            // We set a flag to handle it when onBroadcastUpdated is called.
            Log.d(TAG, "Audio sharing started but metadata is null. Waiting for metadata update.")
            metadataPending = true
        }
    }

    override fun onAudioSharingStopped(){
        isSharingFlow.value = false
        metadataPending = false
        motoBudsBleScanner.stopScan()
    }

    override fun onVolumeChanged(isStarted: Boolean) {
        Log.d(TAG, "on isCylaZoRunning")
        isSharingFlow.value = isStarted
        if (isStarted) {
            val metadata = cylaZoManager.broadcastMetadata
            if (metadata != null) {
                viewModelScope.launch {
                    _metadataEventFlow.emit(metadata)
                }
                // Here the scan id comes from metadata.broadcastId, not from a callback argument
                // as in onError and onBroadcastUpdated.
                motoBudsBleScanner.startScan(metadata.broadcastId)
            } else {
                Log.d(TAG, "Audio sharing is running but metadata is null. Waiting for metadata update.")
                metadataPending = true
            }
        }
        else {
            // Unlike onAudioSharingStopped, a false isStarted only drops the pending flag and
            // leaves the scanner running.
            metadataPending = false
        }
    }


    override fun onCleared() {
        cylaZoManager.addListener(null)
        motoBudsBleScanner.stopScan()
        motoBudsBleScanner.unRegisterCallBack(this)
    }
    companion object {
        val TAG = LogConfig.TAG
    }
}
