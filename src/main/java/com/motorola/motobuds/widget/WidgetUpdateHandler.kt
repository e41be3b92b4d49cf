/*
 * Keeps the buds widgets in step with the buds' state and carries out ANC button taps made on
 * them. updateOnReceive builds a BudData from the intent extras or from the last used MAC, then
 * acts on the intent's action. Most paths end in handleWaitingReady or refreshWidget, which
 * redraws every widget through updateWidget. A tapped ANC button id waits in the shared
 * pendingClickId until the buds report connection state 2. It is then turned into a mode and
 * level, sent to the buds, and on success recorded in BudData. When the buds are not connected,
 * handleWaitingReady may start a connection and return, leaving the click for the ready action.
 */
package com.motorola.motobuds.widget

import android.appwidget.AppWidgetManager
import android.bluetooth.BluetoothDevice
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.motorola.motobuds.R
import com.motorola.motobuds.common.BluetoothUtils
import com.motorola.motobuds.common.BudsRegistry.CommonHelper
import com.motorola.motobuds.common.LogTag
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import com.motorola.motobuds.widget.WidgetUpdater.BudData
import app.buds.dao.BudsDatabaseManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.di.BudsConnectivityManager
import di.TwsBudsManagerClient
import metrics.BudsMetricType
import metrics.BudsStats

/**
 * Every lateinit field must be set by the injector before any method runs, or the access throws
 * UninitializedPropertyAccessException.
 */
class WidgetUpdateHandler(private val context: Context) {
    companion object {
        /**
         * Lives in the companion, so all instances share it; -1 means no click is pending. Only
         * the ANC click actions set it, and it is cleared once a click is applied or dropped, or
         * by the disconnect, update and added-feedback actions.
         */
        private var pendingClickId = -1
    }

    @Inject
    lateinit var cliWidgetViewProvider: CLIWidgetViewProvider

    @Inject
    lateinit var homeWidgetViewProvider: SizedWidgetUpdater

    @Inject
    lateinit var twsBudsManagerClient: TwsBudsManagerClient

    @Inject
    lateinit var bluetoothUtils: BluetoothUtils

    @Inject
    lateinit var motoBudsPreferencesManager: MotoBudsPreferencesManager

    @Inject
    lateinit var budsStats: BudsStats

    @Inject
    lateinit var deviceHelper: BudsDatabaseManager

    @Inject
    lateinit var motoBudsConnectivityManager: BudsConnectivityManager

    /**
     * Uses the context it is given, not the class field.
     */
    fun updateWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        budData: BudData,
    ) {
        // Only instances of BudsResizeWidgetProvider are redrawn; with no ids the loop does
        // nothing and the cache is left untouched.
        val ids =
            appWidgetManager.getAppWidgetIds(ComponentName(context, BudsResizeWidgetProvider::class.java))
        for (it in ids) {
            // A missing option key counts as a home-screen host, so widgets without it get the
            // sized layout.
            val isCLIHost =
                appWidgetManager.getAppWidgetOptions(it).run {
                    if (containsKey("motorola.cli_widget_host")) {
                        getBoolean("motorola.cli_widget_host")
                    } else {
                        false
                    }
                }
            Log.d(LogTag.get(), "updateWidget. AppWidgetId:$it  isCLIHost: $isCLIHost")

            if (isCLIHost) {
                appWidgetManager.updateAppWidget(
                    it,
                    cliWidgetViewProvider.getWidgetView(budData)
                )
            } else {
                // The widget id is passed so the sized provider can build a view for that widget.
                appWidgetManager.updateAppWidget(
                    it,
                    homeWidgetViewProvider.getWidgetView(budData, it)
                )
            }

            // Written once per widget with the same budData, so after the loop it holds the time
            // of the last redraw and the data shown.
            WidgetUpdater.cache = Pair(System.currentTimeMillis(), budData)
        }
    }

    /**
     * Suspends only to show the Toast on the main thread; all other work runs on the caller's
     * dispatcher.
     */
    suspend fun updateOnReceive(intent: Intent?) {
        // Default when no source fills it: with a null id, the later MAC-based connection checks
        // are skipped.
        var budData = BudData(null, null, 0, Triple(-1, -1, -1), -1, -1, false)
        // BUD_DATA wins over BT_DEVICE when both are present; with neither, the data is rebuilt
        // from the last used MAC.
        if (intent?.hasExtra("BUD_DATA") == true || intent?.hasExtra(
                "BT_DEVICE"
            ) == true
        ) {
            if (intent.hasExtra("BUD_DATA")) {
                Log.d(LogTag.get(), "onReceive with budData")

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // On API 33 and up, a null result keeps the default BudData instead of
                    // replacing it.
                    budData = intent.getSerializableExtra("BUD_DATA", BudData::class.java) ?: budData
                } else {
                    @Suppress("DEPRECATION")
                    budData = intent.getSerializableExtra("BUD_DATA") as BudData
                }
            } else if (intent.hasExtra("BT_DEVICE")) {
                Log.d(LogTag.get(), "onReceive with BT device")
                var device: BluetoothDevice? = null
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.extras?.let { device = it.getParcelable("BT_DEVICE", BluetoothDevice::class.java) }
                } else {
                    @Suppress("DEPRECATION")
                    device = intent.extras?.getParcelable("BT_DEVICE")
                }

                // If the parcelable is absent, device stays null and the default BudData is kept.
                if (device != null) {
                    budData = WidgetUpdater.buildBudData(context, device!!.address, twsBudsManagerClient)
                    Log.d(LogTag.get(), "budData: $budData")
                }
            }
        } else {
            val lastBudMac = motoBudsPreferencesManager.getLastUsedBudMac()
            budData = WidgetUpdater.buildBudData(context, lastBudMac, twsBudsManagerClient)
        }

        // BudData is built before this check, so an intent with no action still does the lookup
        // but then updates nothing.
        val action = intent?.action ?: return
        val budMac = budData.id

        when (action) {
            "motorola.appwidget.action.APPWIDGET_UPDATE_ON_READY" -> {
                // Without a pending click, the ready signal only redraws the widget.
                if (pendingClickId != -1) {
                    // Connection state 2 means the buds are connected.
                    if (budMac != null && twsBudsManagerClient.getConnectionState(budMac) == 2) {
                        if (pendingClickId != -1) {
                            val ancPair = resolveAncPair(pendingClickId)
                            // Cleared before sending, so the click is tried once whatever
                            // getStatusValue returns.
                            pendingClickId = -1
                            val error =
                                twsBudsManagerClient.getStatusValue(
                                    ancPair.first,
                                    ancPair.second,
                                    budMac
                                )
                            // A null or non-zero result leaves budData's ANC fields unchanged, so
                            // the widget redraws with the previous selection.
                            if (error != null && error == 0) {
                                budData.lastAncClick = ancPair.first
                                budData.lastAncVolumeLevel = ancPair.second
                                val ancMode = ancPair.first
                                // Copied to a val so the coroutine keeps a fixed reference to this
                                // BudData.
                                val selectedBudData = budData
                                // The launched work is not awaited; refreshWidget below runs with
                                // the updated fields while the continuation may still be running.
                                CoroutineScope(Dispatchers.IO).launch {
                                    UpdateAncSelectionContinuation(selectedBudData, ancMode, this@WidgetUpdateHandler).invokeSuspend()
                                }
                            }
                        }

                        Log.d(LogTag.get(), "actionClickOnReady Update widget as CONNECTED $budData")
                        refreshWidget(context, budData)
                    } else {
                        // Buds not connected when the ready signal comes: the pending click is
                        // dropped rather than kept.
                        if (pendingClickId != -1) {
                            Log.e(LogTag.get(), "Couldn't handle ANC click")
                            pendingClickId = -1
                        }
                    }
                } else {
                    refreshWidget(context, budData)
                }
            }

            "motorola.appwidget.action.APPWIDGET_UPDATE_WAITING_READY" -> {
                handleWaitingReady(context, budData)
            }

            "motorola.appwidget.action.APPWIDGET_DISCONNECTED" -> {
                // A disconnect cancels any pending tap before redrawing.
                pendingClickId = -1
                refreshWidget(context, budData)
            }

            AppWidgetManager.ACTION_APPWIDGET_UPDATE -> {
                // The system update broadcast drops any pending click, then may try to reconnect
                // through handleWaitingReady.
                pendingClickId = -1
                handleWaitingReady(context, budData)
            }

            "motorola.appwidget.action.APPWIDGET_ADDED_FEEDBACK" -> {
                // A Toast must be shown on the main thread, and this suspend function may be
                // running elsewhere.
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        context.applicationContext,
                        context.resources.getString(R.string.bud_info_multi_widget_error),
                        Toast.LENGTH_LONG
                    ).show()
                }
                pendingClickId = -1
                refreshWidget(context, budData)
            }

            "motorola.appwidget.action.APPWIDGET_ANC_CLICK",
            "motorola.appwidget.action.APPWIDGET_ANC_CLICK_CLI" -> {
                // Usage is counted per bud MAC and split between the CLI and home widgets; with no
                // id nothing is counted.
                budData.id?.let {
                    if (intent.action == "motorola.appwidget.action.APPWIDGET_ANC_CLICK_CLI") {
                        budsStats.incrementBudsMetricCount(it, BudsMetricType.CLI_WGT_USES)
                    } else {
                        budsStats.incrementBudsMetricCount(it, BudsMetricType.HOME_WGT_USES)
                    }
                }

                // Only a tap on connected data is kept pending; handleWaitingReady applies it at
                // once when the state is 2, or may start a connection and leave it for the ready
                // action.
                if (budData.connected) {
                    // A missing click_id extra gives -1, which is the same as no pending click.
                    pendingClickId = intent.getIntExtra("click_id", -1)
                    handleWaitingReady(context, budData)
                } else {
                    pendingClickId = -1
                    handleWaitingReady(context, budData)
                }
            }

            else -> return
        }
    }

    /**
     * Redraws all widgets through the system AppWidgetManager with the given data.
     */
    fun refreshWidget(context: Context, budData: BudData) {
        updateWidget(context, AppWidgetManager.getInstance(context), budData)
    }

    /**
     * Every path ends in a redraw except the one that starts a connection, which returns early.
     */
    fun handleWaitingReady(context: Context, budData: BudData) {
        var budMac = budData.id
        // Connection state 2 means the buds are connected.
        if (budMac != null && twsBudsManagerClient.getConnectionState(budMac) == 2) {
            if (pendingClickId != -1) {
                val ancPair = resolveAncPair(pendingClickId)
                pendingClickId = -1
                val ancError =
                    twsBudsManagerClient.getStatusValue(
                        ancPair.first,
                        ancPair.second,
                        budMac
                    )
                if (ancError != null && ancError == 0) {
                    budData.lastAncClick = ancPair.first
                    budData.lastAncVolumeLevel = ancPair.second
                    val ancMode = ancPair.first
                    CoroutineScope(Dispatchers.IO).launch {
                        UpdateAncSelectionContinuation(budData, ancMode, this@WidgetUpdateHandler).invokeSuspend()
                    }
                }
            }

            Log.d(LogTag.get(), "actionOnWaitingReady: Update widget as CONNECTED $budData")
            refreshWidget(context, budData)
        } else {
            // The last used MAC is used only for the connect attempt; budData itself keeps its
            // null id.
            if (budMac == null) {
                budMac = motoBudsPreferencesManager.getLastUsedBudMac()
            }
            // All three conditions must hold, so with the app in the foreground or without the
            // permission, the widget is only redrawn.
            if (!motoBudsPreferencesManager.sharedPreferences.getBoolean(
                    "app_on_foreground",
                    false
                ) &&
                ActivityCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.BLUETOOTH_CONNECT
                ) == PackageManager.PERMISSION_GRANTED &&
                budMac != null
            ) {
                // A connection is started only when isBudsConnected reports false for this MAC.
                val isPaired = CommonHelper.isBudsConnected(context, budMac)
                if (!isPaired) {
                    val device = bluetoothUtils.getBluetoothDevice(budMac)
                    if (budMac.isNotEmpty() && bluetoothUtils.isValid(device)) {
                        Log.d(LogTag.get(), "Last used BT device: $device")
                        // Returns without redrawing and without clearing pendingClickId, so a tap
                        // made while reconnecting is applied by the later ready action.
                        motoBudsConnectivityManager.connectDevice(device, true)
                        return
                    }
                }
            }
            // Reached when no connection was started: the click cannot be applied now, so it is
            // dropped.
            if (pendingClickId != -1) {
                Log.e(LogTag.get(), "Couldn't handle ANC click")
                pendingClickId = -1
            }
            refreshWidget(context, budData)
        }
    }

    // Maps a clicked ANC button to the mode and level sent to the buds.
    private fun resolveAncPair(anyId: Int): Pair<Int, Int> {
        // Unknown ids map to (-1, -1), which is still passed to getCylaZoState; a non-zero
        // result leaves the widget unchanged.
        val setPair = Pair(-1, -1)

        // The home and CLI variants of each button map to the same pair. For example, anc_on_cli
        // gives (1, 3), and on success 1 becomes lastAncClick and 3 becomes lastAncVolumeLevel.
        val pair =
            when (anyId) {
                R.id.anc_off, R.id.anc_off_cli -> {
                    Pair(0, 0)
                }

                R.id.transparent, R.id.transparent_cli -> {
                    Pair(2, 0)
                }

                R.id.voice_focus, R.id.voice_focus_cli -> {
                    Pair(1, 1)
                }

                R.id.anc_on, R.id.anc_on_cli -> {
                    Pair(1, 3)
                }

                else -> setPair
            }

        return pair
    }
}
