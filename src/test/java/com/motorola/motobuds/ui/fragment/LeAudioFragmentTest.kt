/*
 * Tests that earbuds with LE Audio switched on make the detail activity bind the desktop service,
 * and that both Sound and the connection row open the earbuds' LE Audio page. The earbuds are
 * brought up inside the test, because their settings must be in place before bring-up, so phone()
 * only turns the adapter on and grants permissions. An earlier activity is built and destroyed
 * first, so the earbuds' LE Audio config is already known when the screen opens again.
 * earbudsLeave undoes the shared state: it ends the desktop binding, waits for the link to drop,
 * closes and clears the database singleton, and empties the listener hubs.
 */
package com.motorola.motobuds.ui.fragment

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.os.ParcelUuid
import android.view.View
import androidx.databinding.DataBindingUtil
import app.buds.dao.ScanBudsEntity
import app.databinding.SwitchButtonBinding
import app.di.AppComponent
import bluetooth.listeners.ConfigListenerHub
import bluetooth.listeners.InitConnectedListenerHub
import bluetooth.listeners.StateListenerHub
import com.motorola.motobuds.MotoBudsApplication
import com.motorola.motobuds.R
import com.motorola.motobuds.database.BudsDatabase
import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity
import com.motorola.motobuds.viewmodel.getLeAudioConfig
import lea.MotoDesktopConnector
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.AudioProfiles
import standin.DesktopHost
import standin.EarbudsHost
import standin.FirmwareHost
import standin.StandInEarbuds

/** J14: earbuds in LE Audio mode bind the desktop service from the detail screen, and Sound opens their LE Audio page. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AudioProfiles.A2dp::class, AudioProfiles.Headset::class])
class LeAudioFragmentTest {
    private val app = RuntimeEnvironment.getApplication() as MotoBudsApplication
    private val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
    /**
     * Assigned inside the test body, not in phone().
     */
    private lateinit var earbuds: StandInEarbuds

    @Before
    fun phone() {
        shadowOf(adapter).setEnabled(true)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    }

    /** The earbuds leave and the process ends: its desktop binding (shared by every connector) and listeners go with it. */
    @After
    fun earbudsLeave() {
        // The binding state is held by MotoDesktopConnector itself, as isBound is read below, so
        // disconnecting through a new connector's serviceConnection ends it for all connectors.
        MotoDesktopConnector(app).serviceConnection.onServiceDisconnected(DesktopHost.SERVICE)
        earbuds.goAway()
        val manager = (app.generatedComponent() as AppComponent).getDeviceManager()
        idleUntil { manager.getConnectionState(earbuds.address) == 0 }
        // Closing and nulling the singleton makes the next test open a fresh database instead of
        // reusing this one.
        BudsDatabase.instance?.close()
        BudsDatabase.instance = null
        ConfigListenerHub.mapListeners.clear()
        StateListenerHub.listenersByAddress.clear()
        InitConnectedListenerHub.mapListeners.clear()
    }

    /**
     * Waits for up to 20 seconds, failing with "timed out". Each round runs only what is already
     * due on the main looper and then sleeps 10 ms.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    /**
     * Returns a nullable fragment, so that is and as? checks can run at moments when no fragment
     * is primary.
     */
    private fun BudsDetailedInfoActivity.screen() =
        supportFragmentManager.findFragmentById(R.id.material_screen_header)!!.childFragmentManager.primaryNavigationFragment

    @Test
    fun earbudsInLeAudioModeBindTheDesktopServiceAndSoundOpensTheirLeAudioPage() {
        // A handset the desktop service supports, and earbuds running LE Audio (config 9 on).
        ShadowBuild.setDevice("arcfox")
        // The setting is applied before bringUp, so the earbuds report it from their first
        // exchange.
        earbuds = EarbudsHost.bringUp(StandInEarbuds().apply { settings[0x40A] = 1 })
        val device = adapter.getRemoteDevice(earbuds.address)
        shadowOf(device).setConnected(true)
        // Their services name their model (Guitar Buds), as the detail screen's features are looked up by it.
        shadowOf(device).setUuids(arrayOf(ParcelUuid(StandInEarbuds.CONTROL_UUID), ParcelUuid.fromString("0a160101-0000-1000-8000-00805f9b34fb")))
        EarbudsHost.serveBudsService(app)
        DesktopHost.serve(app)
        val component = app.generatedComponent() as AppComponent
        FirmwareHost.serveFirmwareService(app, component.getBudsDatabaseManager(), component.getDeviceManager())
        FirmwareHost.serveOtaLibrary(app)
        component.getBudsDatabaseManager().budsRepository.budsDao
            .insertDevice(ScanBudsEntity(earbuds.address, earbuds.name, "XT1022-1", "1", "16", earbuds.address))
        // Set up before, through the out-of-box firmware check: the detail screen stays.
        component.createPreferencesManager().addOobBudsMacAddress(earbuds.address)
        val intent = Intent(app, BudsDetailedInfoActivity::class.java).putExtra("macAddress", earbuds.address)
        // An earlier visit linked the earbuds up; the earbuds service keeps their config.
        val earlier = Robolectric.buildActivity(BudsDetailedInfoActivity::class.java, intent).setup()
        // The earlier activity is kept until the config read back for this address reports state
        // 1.
        idleUntil { earlier.get().viewModel.mTwsBudsManager.getLeAudioConfig(earbuds.address)?.state == 1 }
        // Taken through pause, stop and destroy, so no earlier screen is still alive when the
        // second activity starts.
        earlier.pause().stop().destroy()

        // Opened again, the screen binds the desktop service at once.
        val detail = Robolectric.buildActivity(BudsDetailedInfoActivity::class.java, intent).setup().get()
        // Both the class-level binding flag and the detail fragment must be in place.
        idleUntil { MotoDesktopConnector.isBound && detail.screen() is BudsDetailFragment }
        val detailScreen = detail.screen() as BudsDetailFragment
        // The firmware version must also have arrived before Sound is clicked.
        idleUntil { detailScreen.binding?.batteryVisible == true && detail.viewModel.mBudsFwVersionLiveData.value != null }
        detailScreen.binding!!.soundGestureBinding.secondOption.performClick()
        idleUntil { detail.screen() is SoundsFragment }
        // Sound's LE Audio row opens the page, which with LE Audio on offers to connect and says why it is busy.
        val leAudioRow = (detail.screen() as SoundsFragment).binding.secondPreference
        assertEquals(View.VISIBLE, leAudioRow.visibility)
        leAudioRow.performClick()
        idleUntil { detail.screen() is LeAudioFragment }
        // The page's root view carries a SwitchButtonBinding, which getBinding reads back.
        val page = DataBindingUtil.getBinding<SwitchButtonBinding>((detail.screen() as LeAudioFragment).requireView())!!
        // Waits for the button; the switch must stay gone while it shows.
        idleUntil { page.button.visibility == View.VISIBLE }
        assertEquals(View.GONE, page.switchView.visibility)
        page.button.performClick()
        // The toast is read straight after the click, with no idling in between.
        assertEquals(app.getString(R.string.strTwsConnectionSecSupportStateToast), ShadowToast.getTextOfLatestToast())

        // The detail screen's connection row opens the same page for these earbuds.
        detail.navController().popBackStack(R.id.budsDetailFragment, false)
        idleUntil { (detail.screen() as? BudsDetailFragment)?.binding?.batteryVisible == true }
        (detail.screen() as BudsDetailFragment).binding!!.connectedDeviceBinding.pairingPreference.performClick()
        idleUntil { detail.screen() is LeAudioFragment }
        // deviceArgs must carry this earbuds' address, so the row passed the right device.
        assertEquals(earbuds.address, (detail.screen() as LeAudioFragment).deviceArgs.address)
    }
}
