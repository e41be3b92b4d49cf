/*
 * Rings each side of the StandInEarbuds through the find-my-buds view model and checks what
 * actually reaches the earbuds. The test brings up the earbuds and the buds service, links a
 * client manager and waits for its connected callback. It then hands the view model that manager,
 * a stats object and the device. After each findMyDevice call it polls the earbuds' own ringing
 * array rather than the view model's state. The earbuds and the manager are kept in fields so the
 * after-hook can take the link down.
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
import app.buds.dao.BudsDaoHolder
import app.buds.dao.BudsDatabaseManager
import app.database.DatabaseModule
import bluetooth.listeners.StateListenerHub
import com.motorola.motobuds.common.BluetoothUtils
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import command.ConfigPacket
import di.TwsBudsManagerClient
import metrics.BudsStats
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.EarbudsHost
import standin.StandInEarbuds

/** Ringing the earbuds: each side toggles on its own and the other side's state is sent with it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FindMyBudsViewModelTest {

    /**
     * Set only once the earbuds are up, so the after-hook skips teardown when the test fails
     * before that point.
     */
    private var earbuds: StandInEarbuds? = null
    private lateinit var manager: TwsBudsManagerClient

    /** The earbuds leave, as at the end of a session, so the next test links up anew. */
    @After
    fun earbudsLeave() {
        earbuds?.let {
            it.goAway()
            // Waits until the manager's connection state for the address reads 0, so teardown does
            // not return while the link is still going down.
            await { manager.getConnectionState(StandInEarbuds.ADDRESS) == 0 }
        }
    }

    @Test
    fun eachSideRingsAndStopsOnItsOwn() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        // Inside also, the name still means the property, because the local val is not yet in
        // scope there, so this one line fills both the local and the field.
        val earbuds = EarbudsHost.bringUp(StandInEarbuds()).also { earbuds = it }
        EarbudsHost.serveBudsService(app)
        val prefs = MotoBudsPreferencesManager(app)
        // The shared preferences are assigned by hand, and the manager gets this preferences
        // manager next.
        prefs.sharedPreferences = app.getSharedPreferences("settings_pref", Context.MODE_PRIVATE)
        manager = TwsBudsManagerClient(app)
        manager.preferencesManager = prefs
        var ready = false
        // Only the connected callback matters here: it sets the flag the wait below polls.
        StateListenerHub.addListener(StandInEarbuds.ADDRESS, object : EventListener {
            override fun onDeviceData(device: BluetoothDevice?, state: Int, reason: Int) {}
            override fun onDeviceConnected(device: BluetoothDevice?) { ready = true }
            override fun onDeviceReport(device: BluetoothDevice?, packet: ConfigPacket?) {}
        })
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(StandInEarbuds.ADDRESS)
        // Linking is reported asynchronously, so the view model is not used until the connected
        // callback has set ready.
        manager.initTwsLib(device)
        await { ready }

        val viewModel = FindMyBudsViewModel()
        viewModel.mTwsBudsManager = manager
        // The stats object gets a database manager whose repository wraps the app's buds DAO from
        // DatabaseModule.
        viewModel.mBudsStats = BudsStats(app, FeatureSupportChecker(app, FeaturesConfigManager(app, BluetoothUtils(app)))).also {
            it.budsDatabaseManager = BudsDatabaseManager().apply {
                budsRepository = BudsDaoHolder(DatabaseModule().provideBudsDao(app))
            }
        }
        viewModel.device = device

        // Side 1 flips the first ringing entry and side 2 the second, each on its own: 1 gives
        // true,false, then 2 gives true,true, then 1 again gives false,true.
        viewModel.findMyDevice(1)
        await { earbuds.ringing.contentEquals(booleanArrayOf(true, false)) }
        viewModel.findMyDevice(2)
        await { earbuds.ringing.contentEquals(booleanArrayOf(true, true)) }
        viewModel.findMyDevice(1)
        await { earbuds.ringing.contentEquals(booleanArrayOf(false, true)) }
        viewModel.findMyDevice(2)
        await { earbuds.ringing.contentEquals(booleanArrayOf(false, false)) }
    }

    /**
     * Polls the condition for up to 10 s. Each round it idles the main looper so posted work runs,
     * then sleeps 10 ms so other threads get time. It fails with "timed out" once the deadline has
     * passed.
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
