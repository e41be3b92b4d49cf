/*
 * Checks Home's device list and its screens as Bluetooth is switched off and on. The first test
 * saves two device rows, one for connected earbuds and one for a bonded pair that is away, and
 * expects each name with its state text; a tap on a row then opens the detail screen. The second
 * test starts with nothing saved and follows the screens while switchBluetooth changes the
 * adapter's shadow and sends the state broadcast. phone enables the adapter and grants the
 * permissions before each test.
 */
package com.motorola.motobuds.ui.activity

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DeviceInfoBinding
import app.buds.dao.ScanBudsEntity
import app.di.AppComponent
import com.motorola.motobuds.MotoBudsApplication
import com.motorola.motobuds.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.EarbudsHost
import standin.StandInEarbuds

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private val app = RuntimeEnvironment.getApplication() as MotoBudsApplication
    private val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter

    @Before
    fun phone() {
        shadowOf(adapter).setEnabled(true)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS)
    }

    /** Runs the main looper until [done] holds, letting the database work on its own threads finish. */
    private fun idleUntil(done: () -> Boolean) {
        // Up to 100 rounds of idling with 50 ms sleeps, about 5 s. It returns without failing, so
        // a timeout shows up in the assertions that follow.
        repeat(100) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun listsTheSavedEarbudsAndOpensOne() {
        // The stand-in pair is bonded and connected; the older pair is bonded but away.
        val earbuds = EarbudsHost.bringUp(StandInEarbuds())
        shadowOf(adapter.getRemoteDevice(earbuds.address)).setConnected(true)
        val away = adapter.getRemoteDevice("66:55:44:33:22:11")
        shadowOf(away).setBondState(BluetoothDevice.BOND_BONDED)
        // The away pair is bonded but never marked connected; it joins the bonded set next to what
        // bringUp bonded.
        shadowOf(adapter).setBondedDevices(adapter.bondedDevices + away)
        val dao = (app.generatedComponent() as AppComponent).getBudsDatabaseManager().budsRepository.budsDao
        dao.insertDevice(ScanBudsEntity(earbuds.address, earbuds.name, "XT1022-1", "1", "16", earbuds.address))
        // The second row's address matches the away device, so its state text is the not-connected
        // one.
        dao.insertDevice(ScanBudsEntity("66:55:44:33:22:11", "Old buds", "XT1023-1", "2", "16", "66:55:44:33:22:11"))

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val list = home.findViewById<RecyclerView>(R.id.devices_recycler_view)!!
        // At least three children: the two saved pairs plus the row that adds a device.
        idleUntil { list.childCount >= 3 }
        // Each device row shows the pair's name and whether it is connected; the last row adds one.
        val rows = (0 until list.childCount).mapNotNull { DataBindingUtil.getBinding<DeviceInfoBinding>(list.getChildAt(it)) }
            .filter { it.cardOne.visibility == View.VISIBLE }
        // Maps each name to its state text; two rows with the same name would keep only the last.
        val shown = rows.associate { it.nameText.text.toString() to it.root.findViewById<TextView>(R.id.text_view_state)!!.text.toString() }
        assertEquals(mapOf(earbuds.name to app.getString(R.string.bud_paired_connected),
            "Old buds" to app.getString(R.string.bud_paired_not_connected)), shown)

        rows.first { it.nameText.text == earbuds.name }.root.performClick()
        // Clicking the row's root starts the detail screen with the pair's address under
        // macAddress.
        val opened: Intent = shadowOf(home).nextStartedActivity
        assertEquals(BudsDetailedInfoActivity::class.java.name, opened.component!!.className)
        assertEquals(earbuds.address, opened.getStringExtra("macAddress"))
    }

    private fun switchBluetooth(on: Boolean) {
        // Android's part: the adapter changes and the system tells the apps.
        shadowOf(adapter).setEnabled(on)
        // The broadcast follows the adapter change, so receivers read a matching adapter state.
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
            .putExtra(BluetoothAdapter.EXTRA_STATE, if (on) BluetoothAdapter.STATE_ON else BluetoothAdapter.STATE_OFF))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun withoutSavedEarbudsItOffersToAddThemAndBluetoothOffHasItsScreen() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // With no saved earbuds, Home starts PairingActivity at once.
        assertEquals(PairingActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        switchBluetooth(false)
        val offIntent = shadowOf(home).nextStartedActivity
        // Turning Bluetooth off makes Home start BluetoothOffActivity and finish.
        assertEquals(BluetoothOffActivity::class.java.name, offIntent.component!!.className)
        assertTrue(home.isFinishing)
        val off = Robolectric.buildActivity(BluetoothOffActivity::class.java, offIntent).setup().get()
        ShadowLooper.idleMainLooper()
        // While Bluetooth stays off, the off screen starts nothing.
        assertEquals(null, shadowOf(off).nextStartedActivity)

        switchBluetooth(true)
        // Turning Bluetooth on sends the off screen to LandingPageActivity, and it finishes.
        assertEquals(LandingPageActivity::class.java.name, shadowOf(off).nextStartedActivity.component!!.className)
        assertTrue(off.isFinishing)
    }
}
