package com.motorola.motobuds.widget

import android.Manifest
import android.app.Application
import android.appwidget.AppWidgetManager
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.bud.features.FeatureSupportChecker
import app.bud.features.FeaturesConfigManager
import android.bluetooth.BluetoothDevice
import app.buds.client.BudsClient
import app.buds.client.EventListener
import bluetooth.listeners.StateListenerHub
import command.ConfigPacket
import app.buds.dao.BudsDaoHolder
import app.buds.dao.BudsDatabaseManager
import app.database.DatabaseModule
import com.motorola.motobuds.R
import com.motorola.motobuds.common.BluetoothUtils
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import di.TwsBudsManagerClient
import metrics.BudsStats
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.EarbudsHost
import standin.StandInEarbuds

/** The widget follows the bud data a broadcast carries, drawn for the kind of host each widget sits on (J21). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WidgetUpdateHandlerTest {

    private val context: Application = RuntimeEnvironment.getApplication()
    private val widgets = AppWidgetManager.getInstance(context)

    private fun handler(): WidgetUpdateHandler {
        val prefs = MotoBudsPreferencesManager(context).apply {
            sharedPreferences = context.getSharedPreferences("settings_pref", Context.MODE_PRIVATE)
        }
        val database = BudsDatabaseManager().apply {
            budsRepository = BudsDaoHolder(DatabaseModule().provideBudsDao(context))
        }
        val bluetooth = BluetoothUtils(context).apply { mBudsDatabaseManager = database }
        fun <T : RemoteViewsHelper> T.wired() = apply {
            mMotoBudsPreferencesManager = prefs
            mBudsDatabaseManager = database
            mBluetoothUtils = bluetooth
        }
        return WidgetUpdateHandler(context).apply {
            cliWidgetViewProvider = CLIWidgetViewProvider(context).wired()
            homeWidgetViewProvider = SizedWidgetUpdater(context).wired()
            twsBudsManagerClient = TwsBudsManagerClient(context).apply { preferencesManager = prefs }
            bluetoothUtils = bluetooth
            motoBudsPreferencesManager = prefs
            deviceHelper = database
            budsStats = BudsStats(context, FeatureSupportChecker(context, FeaturesConfigManager(context, bluetooth)))
                .apply { mBudsDatabaseManager = database }
        }
    }

    private var earbuds: StandInEarbuds? = null

    /** The earbuds leave, so the next test links up anew. */
    @After
    fun earbudsLeave() {
        earbuds?.goAway()
    }

    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun connectedEarbudsShowTheirBatteryAndTheNoiseButtonSwitchesTheirMode() = runBlocking {
        BudsClient.ClientHolder.instance.connected = false
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val earbuds = EarbudsHost.bringUp(StandInEarbuds()).also { earbuds = it }
        EarbudsHost.serveBudsService(context)
        val handler = handler()
        handler.motoBudsPreferencesManager.sharedPreferences.edit().putString("last_used_bud_mac", StandInEarbuds.ADDRESS).apply()
        val manager = handler.twsBudsManagerClient
        var ready = false
        StateListenerHub.addListener(StandInEarbuds.ADDRESS, object : EventListener {
            override fun onDeviceData(device: BluetoothDevice?, state: Int, reason: Int) {}
            override fun onDeviceConnected(device: BluetoothDevice?) { ready = true }
            override fun onDeviceReport(device: BluetoothDevice?, packet: ConfigPacket?) {}
        })
        manager.initTwsLib(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(StandInEarbuds.ADDRESS))
        // Ready, not only linked: the earbuds refuse settings (the noise mode too) until the app
        // has read their state, which a loaded machine makes the click overtake.
        await { manager.getConnectionState(StandInEarbuds.ADDRESS) == 2 && ready }
        val provider = ComponentName(context, BudsResizeWidgetProvider::class.java)
        shadowOf(widgets).bindAppWidgetId(1, provider)
        shadowOf(widgets).bindAppWidgetId(2, provider)
        widgets.updateAppWidgetOptions(2, Bundle().apply { putBoolean("motorola.cli_widget_host", true) })
        handler.updateOnReceive(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE))

        // Without the app's component to inject the manifest's widget provider, its broadcasts go to the handler here.
        shadowOf(context).registeredReceivers.map { it.broadcastReceiver }.filterIsInstance<BudsResizeWidgetProvider>()
            .forEach { context.unregisterReceiver(it) }
        // The cover-screen widget's transparency button, tapped: its broadcast reaches the widget.
        shadowOf(widgets).getViewFor(2).findViewById<View>(R.id.transparent_cli)!!.performClick()
        handler.updateOnReceive(shadowOf(context).broadcastIntents.last())
        await { earbuds.ancMode == 2 }

        val cover = shadowOf(widgets).getViewFor(2)
        assertEquals(1f, cover.findViewById<View>(R.id.transparent_cli)!!.alpha)
        assertEquals(0.5f, cover.findViewById<View>(R.id.anc_off_cli)!!.alpha)
        // The lower of the two buds' levels (80 and 75), on both hosts.
        assertEquals("75%", cover.findViewById<TextView>(R.id.battery_info)!!.text.toString())
        assertEquals("75%", shadowOf(widgets).getViewFor(1).findViewById<TextView>(R.id.left_battery_info_small)!!.text.toString())
    }

    @Test
    fun disconnectedBudDataIsDrawnOnTheHomeAndTheCoverScreenHost() = runBlocking {
        val provider = ComponentName(context, BudsResizeWidgetProvider::class.java)
        shadowOf(widgets).bindAppWidgetId(1, provider)
        shadowOf(widgets).bindAppWidgetId(2, provider)
        widgets.updateAppWidgetOptions(2, Bundle().apply { putBoolean("motorola.cli_widget_host", true) })
        val budData = WidgetUpdater.BudData("11:22:33:44:55:66", "Stand-in buds", 0, Triple(-1, -1, -1), -1, -1, false)

        handler().updateOnReceive(Intent("motorola.appwidget.action.APPWIDGET_DISCONNECTED").putExtra("BUD_DATA", budData))

        val home = shadowOf(widgets).getViewFor(1)
        val cover = shadowOf(widgets).getViewFor(2)
        assertEquals("Stand-in buds", home.findViewById<TextView>(R.id.title)!!.text.toString())
        assertNull(home.findViewById(R.id.anc_off_cli))
        assertNotNull(cover.findViewById(R.id.anc_off_cli))
        assertEquals(context.getString(R.string.tap_to_connect), cover.findViewById<TextView>(R.id.battery_info)!!.text.toString())
        assertEquals(budData, WidgetUpdater.cache.second)
    }
}
