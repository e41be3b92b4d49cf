/*
 * Runs CylaZoViewModel's audio-sharing path against the Bluetooth service that
 * BluetoothServiceHost binds. Sharing starts, a second pair's beacon appears and joins the
 * broadcast, and sharing then stops. The view model's metadata events are gathered in a list so
 * the broadcast id can be compared with the scanner's and the other pair's. idle() follows each
 * step because results are delivered through main-looper work.
 */
package com.motorola.motobuds.viewmodel

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.cylazo.BeaconScanner
import com.motorola.bluetooth.services.IMotoBluetoothService
import com.motorola.bluetooth.services.compat.BroadcastMetadataCompat
import com.motorola.motobuds.common.BluetoothUtils
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.BluetoothServiceHost
import standin.EarbudsHost
import standin.StandInEarbuds

/** Audio sharing (J15): a broadcast started on the system Bluetooth service, another pair nearby let in, then stopped. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CylaZoViewModelTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun sharingStartsABroadcastAnotherPairJoinsThenItStops() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // Wrapping the bound binder with Stub.asInterface gives the test its own handle on the
        // service, used at the end to check isAudioSharingActive.
        val service = IMotoBluetoothService.Stub.asInterface(BluetoothServiceHost.serve(app).onBind(null))
        val scanner = BeaconScanner(app).apply { mBluetoothUtils = BluetoothUtils(app) }
        val viewModel = CylaZoViewModel(app, scanner)
        val metadata = ArrayList<BroadcastMetadataCompat>()
        // The collector is launched before the service is bound and sharing starts, so no metadata
        // event is missed; single() later requires exactly one.
        viewModel.viewModelScope.launch { viewModel.metadataEventFlow.collect { metadata.add(it) } }
        viewModel.cylaZoManager.bindService()
        idle()

        // The share button, as the screen's content does it.
        viewModel.cylaZoManager.service!!.startAudioSharing("DemoAudioCast007", "ABCD2345".toByteArray())
        idle()
        assertTrue(viewModel.isSharing.value)
        // The broadcast id from the one metadata event must be the one the beacon scanner holds.
        val broadcastId = metadata.single().broadcastId
        assertEquals(broadcastId, scanner.mBroadcastId)

        // Another pair nearby looks for a broadcast to join; the phone's scan finds their beacon.
        val other = StandInEarbuds().apply { address = "00:11:22:33:44:77"; modelId = "0A1601"; lookForBroadcast() }
        // Advertising makes the phone's scan see the other pair. After idling, devices must hold
        // exactly that beacon with capability -15.
        EarbudsHost.advertise(other)
        idle()
        val beacon = viewModel.devices.value.single()
        assertEquals((-15).toByte(), beacon.capability)

        // Picked on the screen (ConnectingDeviceListener): the service lets them in and they say so.
        viewModel.bleScanner.setConnecting(beacon.deviceDetails.macAddress, true)
        viewModel.cylaZoManager.setBeacon(beacon)
        viewModel.cylaZoManager.startAudioSharing(beacon)
        // No idling happens between the call and this check, so the other pair receives the
        // broadcast id during startAudioSharing itself.
        assertEquals(broadcastId, other.joinedBroadcastId)
        // Advertising again after the join changes the beacon's capability from -15 to -14.
        EarbudsHost.advertise(other)
        idle()
        assertEquals((-14).toByte(), viewModel.devices.value.single().capability)
        assertFalse(viewModel.devices.value.single().isConnecting)

        // After stopping, the view model, the service and the other pair must all show that
        // sharing ended, and the pair's joinedBroadcastId must be back at -1.
        viewModel.cylaZoManager.stopAudioSharing(CylaZoViewModel.TAG, false)
        idle()
        assertFalse(viewModel.isSharing.value)
        assertFalse(service.isAudioSharingActive)
        assertEquals(-1, other.joinedBroadcastId)
    }
}
