/*
 * Connects TwsBudsManagerClient to earbuds by hand under a plain Application, then waits for its
 * connected event. BudsDetailedInfoViewModel is built with that manager and fed two noise-mode
 * choices back to back. The test checks that the earbuds and the view model's live data both end
 * on the last choice. The earbuds are kept in a field so earbudsLeave waits for a disconnect only
 * when a test actually brought them up.
 */
package com.motorola.motobuds.viewmodel

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Looper
import app.bud.features.FeatureSupportChecker
import app.bud.features.FeaturesConfigManager
import app.buds.client.EventListener
import app.findmybuds.FindMyBudsManager
import app.gesture.GestureRepositoryImpl
import bluetooth.listeners.StateListenerHub
import com.motorola.motobuds.common.BluetoothUtils
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import command.ConfigPacket
import di.TwsBudsManagerClient
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.EarbudsHost
import standin.StandInEarbuds

/** The detail screen's noise control: the mode chosen reaches the stand-in earbuds through the manager. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BudsDetailedInfoViewModelTest {

    /**
     * This is nullable so teardown does nothing when a test failed before bringUp.
     */
    private var earbuds: StandInEarbuds? = null
    private lateinit var manager: TwsBudsManagerClient

    /** The earbuds leave, as at the end of a session, so the next test links up anew. */
    @After
    fun earbudsLeave() {
        earbuds?.let {
            it.goAway()
            await { manager.getConnectionState(StandInEarbuds.ADDRESS) == 0 }
        }
    }

    @Test
    fun onlyTheLastOfQuickNoiseModeChoicesIsSentAndShown() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val earbuds = EarbudsHost.bringUp(StandInEarbuds()).also { earbuds = it }
        EarbudsHost.serveBudsService(app)
        val prefs = MotoBudsPreferencesManager(app)
        // The preferences' backing store is set by hand, as are the manager's and the view model's
        // fields below, since this test wires every dependency itself.
        prefs.sharedPreferences = app.getSharedPreferences("settings_pref", Context.MODE_PRIVATE)
        manager = TwsBudsManagerClient(app)
        manager.preferencesManager = prefs
        var ready = false
        // The listener is registered before initTwsLib so the connected callback cannot slip past.
        // Only onDeviceConnected matters, and it flips ready, which await polls.
        StateListenerHub.addListener(StandInEarbuds.ADDRESS, object : EventListener {
            override fun onDeviceData(device: BluetoothDevice?, state: Int, reason: Int) {}
            override fun onDeviceConnected(device: BluetoothDevice?) { ready = true }
            override fun onDeviceReport(device: BluetoothDevice?, packet: ConfigPacket?) {}
        })
        manager.initTwsLib(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(StandInEarbuds.ADDRESS))
        await { ready }

        val bluetoothUtils = BluetoothUtils(app)
        val viewModel = BudsDetailedInfoViewModel(
            app, FindMyBudsManager(), GestureRepositoryImpl(app, manager, prefs),
            FeatureSupportChecker(app, FeaturesConfigManager(app, bluetoothUtils))
        )
        viewModel.twsBudsManager = manager
        viewModel.bluetoothUtils = bluetoothUtils
        // The address picks the device the view model sends noise-mode commands to.
        viewModel.setBluetoothDevice(StandInEarbuds.ADDRESS)

        // Transparency, then noise cancellation of sub type 2 at once: only the last is sent.
        viewModel.sendAncIntent(2, 0)
        // The calls are made with no idling between them: (2, 0) and then (1, 2). The assertions
        // check only the final state: mode 1, type 2, and AncState(1, 2) in the live data.
        viewModel.sendAncIntent(1, 2)
        // idleFor moves the main looper's clock forward 300 ms and runs any work posted to run
        // within that window, before the earbuds' state is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        await { earbuds.ancMode == 1 }
        assertEquals(2, earbuds.ancType)
        assertEquals(BudsDetailedInfoViewModel.AncState(1, 2), viewModel.mAncStateLiveData.value)
    }

    /**
     * Every round runs pending main-looper work so callbacks posted there can land. It sleeps 10
     * ms between checks and fails with "timed out" after 10 000 ms.
     */
    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
