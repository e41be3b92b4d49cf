package com.motorola.motobuds.widget

import android.Manifest
import android.appwidget.AppWidgetManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.buds.client.EventListener
import app.di.AppComponent
import bluetooth.listeners.StateListenerHub
import com.motorola.motobuds.MotoBudsApplication
import com.motorola.motobuds.R
import command.ConfigPacket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.EarbudsHost
import standin.StandInEarbuds

/** The home-screen widget follows the earbuds, drawn for the kind of host each widget sits on (J21). */
@RunWith(RobolectricTestRunner::class)
class WidgetUpdateHandlerTest {

    private val context = RuntimeEnvironment.getApplication() as MotoBudsApplication
    private val widgets = AppWidgetManager.getInstance(context)
    private val provider = ComponentName(context, BudsResizeWidgetProvider::class.java)
    private var earbuds: StandInEarbuds? = null

    /** The earbuds leave, so the next test links up anew. */
    @After
    fun earbudsLeave() {
        earbuds?.goAway()
    }

    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!runCatching(condition).getOrDefault(false)) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** A widget on the home screen (1) and one on the cover screen (2), as the launcher adds them. */
    private fun addWidgets() {
        shadowOf(widgets).bindAppWidgetId(1, provider)
        shadowOf(widgets).bindAppWidgetId(2, provider)
        widgets.updateAppWidgetOptions(2, Bundle().apply { putBoolean("motorola.cli_widget_host", true) })
    }

    @Test
    fun connectedEarbudsShowTheirBatteryAndTheNoiseButtonSwitchesTheirMode() {
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val earbuds = EarbudsHost.bringUp(StandInEarbuds()).also { earbuds = it }
        EarbudsHost.serveBudsService(context)
        val component = context.generatedComponent() as AppComponent
        component.createPreferencesManager().sharedPreferences.edit().putString("last_used_bud_mac", StandInEarbuds.ADDRESS).apply()
        val manager = component.getDeviceManager()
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
        addWidgets()
        context.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(1, 2)))
        await { shadowOf(widgets).getViewFor(2).findViewById<View>(R.id.transparent_cli) != null }

        // The cover-screen widget's transparency button, tapped: its broadcast reaches the widget.
        shadowOf(widgets).getViewFor(2).findViewById<View>(R.id.transparent_cli)!!.performClick()
        await { earbuds.ancMode == 2 }

        await { shadowOf(widgets).getViewFor(2).findViewById<View>(R.id.transparent_cli)!!.alpha == 1f }
        val cover = shadowOf(widgets).getViewFor(2)
        assertEquals(0.5f, cover.findViewById<View>(R.id.anc_off_cli)!!.alpha)
        // The lower of the two buds' levels (80 and 75), on both hosts.
        assertEquals("75%", cover.findViewById<TextView>(R.id.battery_info)!!.text.toString())
        assertEquals("75%", shadowOf(widgets).getViewFor(1).findViewById<TextView>(R.id.left_battery_info_small)!!.text.toString())
    }

    @Test
    fun disconnectedBudDataIsDrawnOnTheHomeAndTheCoverScreenHost() {
        addWidgets()
        val budData = WidgetUpdater.BudData("11:22:33:44:55:66", "Stand-in buds", 0, Triple(-1, -1, -1), -1, -1, false)

        context.sendBroadcast(Intent("motorola.appwidget.action.APPWIDGET_DISCONNECTED").setComponent(provider)
            .putExtra("BUD_DATA", budData))

        // Each host's widget is drawn in turn, off the main thread.
        await {
            shadowOf(widgets).getViewFor(2).findViewById<TextView>(R.id.battery_info)!!.text.toString() ==
                context.getString(R.string.tap_to_connect) &&
                shadowOf(widgets).getViewFor(1).findViewById<TextView>(R.id.title)!!.text.toString() == "Stand-in buds"
        }
        assertNull(shadowOf(widgets).getViewFor(1).findViewById(R.id.anc_off_cli))
        assertEquals(budData, WidgetUpdater.cache.second)
    }

    /** In the background, last used buds that the app cannot reconnect (not earbuds it knows): the widget is drawn all the same. */
    @Test
    fun budsThatCannotBeReconnectedAreStillDrawn() {
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        addWidgets()
        val budData = WidgetUpdater.BudData("11:22:33:44:55:66", "Stand-in buds", 0, Triple(-1, -1, -1), -1, -1, false)

        context.sendBroadcast(Intent("motorola.appwidget.action.APPWIDGET_UPDATE_WAITING_READY").setComponent(provider)
            .putExtra("BUD_DATA", budData))

        await { shadowOf(widgets).getViewFor(1).findViewById<TextView>(R.id.title)?.text.toString() == "Stand-in buds" }
    }
}
