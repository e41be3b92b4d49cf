package com.motorola.motobuds.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import app.buds.dao.BudsDaoHolder
import app.buds.dao.BudsDatabaseManager
import app.database.DatabaseModule
import com.motorola.motobuds.R
import com.motorola.motobuds.common.BluetoothUtils
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import di.TwsBudsManagerClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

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
        }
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
