package com.motorola.motobuds.widget

import android.Manifest
import android.appwidget.AppWidgetManager
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt
import android.util.Log
import command.AncModeCommand
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel
import config.BatteryLevelBlock
import app.buds.dao.BudsDatabaseManager
import di.TwsBudsManagerClient as BudsEntityManager
import java.io.Serializable
import java.util.concurrent.TimeUnit
import app.model.BudModel

object WidgetUpdater {
    val CACHE_TIMEOUT_MS: Long = TimeUnit.MINUTES.toMillis(5)

    // Cache to store the last retrieved bud data and its update time
    var cache: Pair<Long, BudData> = 0L to
        BudData(null, null, 0, Triple(-1, -1, -1), -1, -1, false)

    var viewModel : BudsDetailedInfoViewModel? = null
    /**
     * Sent as a Serializable intent extra under "BUD_DATA", so every field type must stay
     * serializable; Triple already is. -1 marks an unknown battery level or ANC value.
     */
    class BudData(
        val address: String?,
        var name : String?,
        val connectionStatus: Int?,
        var batteryLevels: Triple<Int, Int, Int>?,
        var ancMode: Int?,
        var ancType: Int?,
        var bothInEar: Boolean
    ) : Serializable {

        // The names the widget, the handler and the companion service use for these fields.
        val id: String? get() = address
        val connectionState: Int? get() = connectionStatus
        val connected: Boolean get() = connectionStatus == BluetoothProfile.STATE_CONNECTED
        var battery: Triple<Int, Int, Int>?
            get() = batteryLevels
            set(value) { batteryLevels = value }
        var lastAncClick: Int?
            get() = ancMode
            set(value) { ancMode = value }
        var ancLevel: Int?
            get() = ancType
            set(value) { ancType = value }
        var lastAncVolumeLevel: Int?
            get() = ancType
            set(value) { ancType = value }
        /** The noise controls work only with both buds in the ears. */
        val isEnabled: Boolean get() = bothInEar

        override fun toString(): String {
            val name = this.name
            val connectionStatus = this.connectionStatus
            val leftLevel = this.batteryLevels?.first
            val caseLevel = this.batteryLevels?.second
            val rightLevel = this.batteryLevels?.third
            val ancMode = this.ancMode
            val ancType = this.ancType
            val bothInEar = this.bothInEar
            return "Address: $address, " +
                "Name:$name " +
                "Connection status:$connectionStatus " +
                " leftLevel:$leftLevel " +
                " caseLevel:$caseLevel " +
                " rightLevel:$rightLevel " +
                " ancMode:$ancMode" +
                " ancType:$ancType" +
                " bothInEar: $bothInEar"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BudData) return false

            return address == other.address
                && name == other.name
                && connectionStatus == other.connectionStatus
                && batteryLevels == other.batteryLevels
                && ancMode == other.ancMode
                && ancType == other.ancType
                && bothInEar == other.bothInEar
        }

        /**
         * address, name and batteryLevels are nullable, and Kotlin's Any?.hashCode() returns 0 for
         * null, so no null check is needed. It hashes the same seven fields that equals compares,
         * so equal instances hash alike.
         */
        override fun hashCode(): Int {
            var result = address.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + (connectionStatus?.hashCode() ?: 0)
            result = 31 * result + batteryLevels.hashCode()
            result = 31 * result + (ancMode?.hashCode() ?: 0)
            result = 31 * result + (ancType?.hashCode() ?: 0)
            result = 31 * result + bothInEar.hashCode()
            return result
        }
    }

    /**
     * Builds a [BudData] instance with the latest information about the connected bud.
     *
     * Extracts raw configuration data from [budsEntityManager], interprets levels, determines
     * ANC state, and combines it with device connection status and user-friendly name.
     *
     * @param context Android context used for name resolution and permissions.
     * @param budAddress MAC address of the bud to describe, or null if not connected.
     * @param budsEntityManager Provides access to protocol IDs and device metadata.
     * @return A [BudData] instance with all known fields populated with the latest data.
     */
    fun buildBudData(context: Context, budAddress: String?, budsEntityManager: BudsEntityManager): BudData {
        if (budAddress == null) {
            Log.d(AppLog.getCallerTag(), "TWS client not connected to any bud")
            // Placeholder for no bud. 0 equals BluetoothProfile.STATE_DISCONNECTED, and -1 marks
            // every level and ANC value as unknown.
            return BudData(null, null, 0, Triple(-1, -1, -1), -1, -1, false)
        }

        val connectionStatus = budsEntityManager.getConnectionState(budAddress)

        // Null when no proxy is available for this address; firstValidLevel then yields null and
        // the battery views are hidden.
        val batteryLevels =
            budsEntityManager.getBudsProxy(2, budAddress)?.let {
                BatteryLevelBlock(it)
            }?.run { Triple(leftLevel, caseLevel, rightLevel) }

        val ancProp =
            budsEntityManager.getRawValue(1, budAddress)?.let {
                AncModeCommand(it, 2)
            }

        // Falls back to -1 when no raw ANC value exists, matching the disconnected placeholder.
        val ancMode: Int = ancProp?.mode ?: -1
        val ancType: Int = ancProp?.strength ?: -1

        val budDevice = budsEntityManager.getBudsDevice(budAddress)
        // bothInEar is true only when a fit test result exists and both leftInEar and rightInEar
        // equal 1. A null result gives false, and the smart cast after the first comparison makes
        // it.rightInEar safe.
        val newBudData = BudData(
            budAddress,
            getDeviceAlias(context, budDevice),
            connectionStatus,
            batteryLevels,
            ancMode,
            ancType,
            budsEntityManager.getFitTest(budAddress).let { it?.leftInEar == 1 && it.rightInEar == 1 }
        )

        Log.i(AppLog.getCallerTag(), "Bud data : $newBudData")
        return newBudData
    }

    /**
     * Resolves the user-friendly bud name.
     *
     * Uses the personalized name stored in the database, or falls back to [budData]’s name,
     * or the last-used name from preferences if no address is available.
     */
    fun resolveBudName(
        budsDatabaseManager: BudsDatabaseManager,
        motoBudsPreferencesManager: MotoBudsPreferencesManager,
        budData: BudData
    ): String? {
        val address = budData.address
        // An empty personalized name counts as unset and falls through to the name held in
        // budData.
        return if (address != null) {
            // If connected, use DB
            budsDatabaseManager.getBudsEntity(address)
                ?.takeIf { it.personalizedName.isNotEmpty() }
                ?.personalizedName ?: budData.name
        } else {
            // If not connected, use last used
            motoBudsPreferencesManager.getLastUsedBudName()
        }
    }

    /**
     * Returns a user-friendly device name, or null if there is no device or the permission is missing.
     */
    fun getDeviceAlias(context: Context, budDevice: BluetoothDevice?): String? {
        return budDevice?.let {
            // Reading a BluetoothDevice's alias or name needs BLUETOOTH_CONNECT on Android 12 and
            // later, so without that permission null is returned instead.
            val hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT)
            if (hasPermission == PackageManager.PERMISSION_GRANTED) {
                // A blank alias falls back to the device name, then to an empty string, so with
                // permission granted the result is never null.
                it.alias?.takeIf { alias -> !alias.isBlank() } ?: it.name ?: ""
            } else {
                null
            }
        }
    }

    /**
     * Returns a battery level of the left or right bud that is above -1.
     * The case level is ignored.
     */
    fun firstValidLevel(batteryLevels: Triple<Int, Int, Int>?): Int? {
        // Only left and right are checked; values of -1 or below, the unknown marker, are dropped.
        return batteryLevels?.run {
            listOf(first, third)
                .filter { it > -1 }
                    .let { it.minOrNull() } }
    }

    /**
     * Returns the appWidgetIds for BudsResizeWidgetProvider.
     */
    fun getWidgetIds(context: Context): IntArray {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val widgetComponent = android.content.ComponentName(
            context, BudsResizeWidgetProvider::class.java
        )
        return appWidgetManager.getAppWidgetIds(widgetComponent)
    }

    fun isWiderScreen(context: Context): Boolean {
        val widthPixels = context.resources.displayMetrics.widthPixels
        // Compares raw pixels, not dp: a 1080-pixel-wide screen returns false whatever its
        // density.
        return widthPixels > 1280
    }

    /** Divides [dpValue] by the display density and rounds it; without a context the value is only truncated. */
    fun Context?.dpToPx(dpValue: Float): Int {
        if (this == null) {
            return dpValue.toInt()
        }

        val density = this.resources.displayMetrics.density
        return dpValue.div(density).roundToInt()
    }

    /**
     * Sends a widget update broadcast for the BudsResizeWidgetProvider if any exist on the home screen,
     * triggering a UI refresh.
     *
     * Broadcasts an `ACTION_APPWIDGET_UPDATE` intent to the widget provider, carrying [budsDevice] when given.
     */
    fun broadcastBudQuery(context: Context, budsDevice: BluetoothDevice?) {
        val widgetIds = getWidgetIds(context)
        Log.d(AppLog.getCallerTag(), "Query bud for widget ID size: ${widgetIds.size}")
        // No broadcast is sent when no widget of this provider is placed.
        if (widgetIds.isNotEmpty()) {
            Log.d(AppLog.getCallerTag(), "Send broadcast to widget BudsResizeWidgetProvider of id ${widgetIds.contentToString()}")

            // Build the widget update intent
            val intent = Intent(context, BudsResizeWidgetProvider::class.java).apply {
                action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                // BT_DEVICE is added only for a non-null device, so the receiver must handle its
                // absence.
                budsDevice?.let { putExtra("BT_DEVICE", it) }
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds)
            }

            context.sendBroadcast(intent)
        }
    }

    fun sendDisconnectedBroadcast(context: Context) {
        Log.d(AppLog.getCallerTag(), "sendUpdateBroadcastToWidget")
        val intent = Intent(context, BudsResizeWidgetProvider::class.java).apply {
            action = "motorola.appwidget.action.APPWIDGET_DISCONNECTED"
            // Limits delivery to this app's own package in addition to the explicit provider
            // class.
            setPackage(context.getPackageName())
        }
        context.sendBroadcast(intent)
    }

    /**
     * Checks if the last used bud model is not OBOE.
     *
     * This method retrieves the last used bud model ID from SharedPreferences
     * and compares it to the OBOE model ID. It is used to determine widget behavior:
     * - Returns `true` if the last used model is not OBOE (standard behavior applies).
     * - Returns `false` if the last used model is OBOE (alternative behavior applies).
     *
     * @param preferences The [MotoBudsPreferencesManager] instance used to access shared preferences.
     * @return `true` if the last used model is not OBOE, `false` if it is OBOE.
     */
    fun isLastUsedNotOboe(preferences: MotoBudsPreferencesManager): Boolean {
        val lastUsedBudModelId = preferences.sharedPreferences.getString(
            "last_used_bud_model_id", ""
        )

        return lastUsedBudModelId != BudModel.OBOE.modelId
    }

    /** Immediately updates widget state on Bluetooth disconnection. */
    fun broadcastDisconnect(context: Context, budDevice: BluetoothDevice?) {
        val widgetIds = getWidgetIds(context)
        Log.d(AppLog.getCallerTag(), "Disconnect current widget ID size: ${widgetIds.size}")
        if (widgetIds.isNotEmpty()) {
            Log.d(AppLog.getCallerTag(), "Send broadcast to widget BudsResizeWidgetProvider of id ${widgetIds.contentToString()}")

            // Build the new BudData state
            val newBudData = BudData(
                budDevice?.address,
                getDeviceAlias(context, budDevice),
                BluetoothProfile.STATE_DISCONNECTED,
                Triple(-1, -1, -1),
                -1,
                -1,
                false
            )

            // Build the widget BUD_DATA intent
            val intent = Intent(context, BudsResizeWidgetProvider::class.java).apply {
                action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                putExtra("BUD_DATA", newBudData)
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds)
            }

            context.sendBroadcast(intent)
        }
    }

    fun broadcastBudUpdate(context: Context, budData: BudData) {
        val widgetIds = getWidgetIds(context)
        Log.d(AppLog.getCallerTag(), "Update bud for widget ID size: ${widgetIds.size}")
        if (widgetIds.isNotEmpty()) {
            Log.d(AppLog.getCallerTag(), "Send broadcast to widget BudsResizeWidgetProvider of id ${widgetIds.contentToString()}")
            // The shared view model is updated only when at least one widget exists; with no
            // widgets this call changes nothing.
            viewModel?.bothInEarState?.update(budData.bothInEar)
            // Build the widget BUD_DATA intent
            val intent = Intent(context, BudsResizeWidgetProvider::class.java).apply {
                action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                putExtra("BUD_DATA", budData)
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds)
            }

            context.sendBroadcast(intent)
        }
    }

    /** Gives the widget new bud data: one update broadcast. */
    fun updateWidget(context: Context, budData: BudData) = broadcastBudUpdate(context, budData)

    /** Asks the widget to read the bud again. */
    fun updateWidget(context: Context, budsDevice: BluetoothDevice?) = broadcastBudQuery(context, budsDevice)

    fun resetWidgetDevice(context: Context, budsDevice: BluetoothDevice?) = broadcastBudQuery(context, budsDevice)

    fun refreshWidgets(context: Context) = broadcastBudQuery(context, null)

    /** The bud is no longer connected: the widget shows it disconnected at once. */
    fun refreshWidgetDevice(context: Context, budDevice: BluetoothDevice?) = broadcastDisconnect(context, budDevice)

    fun update(context: Context) = sendDisconnectedBroadcast(context)

    fun toDp(context: Context, value: Float): Int = context.dpToPx(value)

    fun toBatteryLevel(batteryLevels: Triple<Int, Int, Int>?): Int? = firstValidLevel(batteryLevels)

    fun isRtl(context: Context): Boolean =
        context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

    /** The bud's name when known, else the last used bud's name, else the fallback text. */
    fun buildTitle(primaryText: String?, secondaryText: String, budData: BudData): String =
        budData.name?.takeIf { it.isNotBlank() } ?: primaryText?.takeIf { it.isNotBlank() } ?: secondaryText
}
