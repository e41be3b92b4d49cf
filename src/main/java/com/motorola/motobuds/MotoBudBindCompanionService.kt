/*
 * Runs as a companion-device service that starts and ends the earbud link when the paired earbuds
 * appear or disappear. On appearance it attaches the state and config listeners and, after a
 * delay, asks the connectivity manager to connect the profile proxies; on disappearance it
 * refreshes the widget and detaches the listeners. The state listener sends battery and name
 * reports to the widget cache, the low-battery notification and toast, and IotDeviceProvider, and
 * on connection starts a firmware analytics fetch at most once a day. That fetch is a chain split
 * between main-handler runnables and config replies 0x21, 34 and 35, which share checkpointData,
 * checkpointIndex and analyticsRetryCount. Every lateinit collaborator must be assigned before
 * onCreate, which already reads them.
 */
package com.motorola.motobuds

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.buds.client.DeviceListener
import app.buds.client.EventListener
import com.motorola.motobuds.cylazo.CylaZoClient
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.BluetoothUtils
import com.motorola.motobuds.common.BudsRegistry
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import com.motorola.motobuds.common.PermissionUtils
import com.motorola.motobuds.ui.activity.HomeActivity
import com.motorola.motobuds.widget.WidgetUpdater
import config.BatteryLevelBlock
import info.ChargingStateBlock
import app.di.BaseCompanionService
import app.di.BudsConnectivityManager
import di.TwsBudsManagerClient as BudsEntityManager
import app.di.BudsListenManager
import app.bud.features.BudsFeature
import app.bud.features.FeatureSupportChecker
import bluetooth.listeners.ConfigListenerHub
import bluetooth.listeners.StateListenerHub
import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.companion.AssociationInfo
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.icu.text.NumberFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import events.ActionEventBus
import events.DeviceAppearanceEvents
import java.util.concurrent.TimeUnit
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import metrics.BudsStats
import metrics.consolidateFirmware
import app.solremex.SolreMexTriggerManager
import command.ConfigItem
import command.ConfigPacket
import command.GestureConfig
import app.status.IndexedConfig as BudsEvent
import model.ConfigMessage
import command.CurrentTimeCommand
import model.DeviceInfo
import model.DeviceStatus
import com.motorola.motobuds.iotsdk.provider.IotDeviceProvider

class MotoBudBindCompanionService : BaseCompanionService()
{
    /**
     * Channel id used both to create the low-battery channel and to build the notification, so the
     * two must stay equal.
     */
    private val channelId = "1002"

    companion object {
        private val TAG =AppLog.LogTag.tag()
    }

    /**
     * SupervisorJob keeps one failed child (stats sync, firmware metrics or a flow collector) from
     * cancelling the others; onDestroy cancels the whole scope.
     */
    protected val coroutineScope = CoroutineScope(
        Dispatchers.IO + SupervisorJob()
    )
    /**
     * Assigned from outside before onCreate; reading any lateinit field before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBudListenManager: BudsListenManager

    lateinit var mPermissionUtils: PermissionUtils

    lateinit var mBluetoothUtils: BluetoothUtils

    /**
     * Same type as mTwsBudsManager; this field serves the connection check in initTwsLib, the
     * charging, capability and fit-test reads, while getTwsBudsManager returns the other one.
     */
    lateinit var mTwsBudsManagerClient: BudsEntityManager

    lateinit var mMotoBudsPreferencesManager: MotoBudsPreferencesManager

    lateinit var mBudsStats: BudsStats

    lateinit var mTwsBudsManager: BudsEntityManager

    lateinit var budsFeatureManager: FeatureSupportChecker

    lateinit var mMotoBudsConnectivityManager : BudsConnectivityManager

    lateinit var solreMexEventController: SolreMexTriggerManager

    /**
     * Main-looper handler that runs the analytics retry and checkpoint timeout runnables;
     * onDestroy drops all its pending callbacks at once.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Null before onCreate and after onDestroy, so every use goes through a safe call.
     */
    private var cylaZoManager: CylaZoClient? = null
    private val volumeChangedFilter = IntentFilter("android.media.VOLUME_CHANGED_ACTION")

    /**
     * Registered only from onDeviceConnected when the CylaZo config state is 1 and the service is
     * installed. Each volume broadcast calls updateMediaVolume with isBudsConnected false when
     * beacon is set and true when it is null.
     */
    private val volumeChangedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent?.action == "android.media.VOLUME_CHANGED_ACTION") {
                if (cylaZoManager?.beacon != null) {
                    cylaZoManager?.updateMediaVolume(isBudsConnected = false)
                } else {
                    cylaZoManager?.updateMediaVolume(isBudsConnected = true)
                }
            }
        }
    }

    /**
     * Presence callback taking AssociationInfo, acting only with the BLUETOOTH permission. Above
     * API 33 the device comes from associatedDevice and nothing happens if that is null; at
     * exactly API 33 it is looked up from the upper-cased MAC. Below API 33 this overload does
     * nothing and the String overload does the work.
     */
    override fun onDeviceAppeared(associationInfo: AssociationInfo) {
        super.onDeviceAppeared(associationInfo)
        Log.i(AppLog.LogTag.tag(), "onDeviceAppeared: $associationInfo")
        if (getPermissionUtils().isGranted(PermissionUtils.BLUETOOTH)) {
            when {
                Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU -> {
                    associationInfo.associatedDevice?.bluetoothDevice?.let {
                        initTwsLib(it)
                    }
                }
                Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU -> {

                    initTwsLib(getBluetoothUtils().getRemoteDevice(associationInfo.deviceMacAddress.toString().uppercase()))
                }
            }
        }
    }

    /**
     * Mirror of onDeviceAppeared: same permission check and API split, ending in disconnectDevice
     * with the resolved address.
     */
    override fun onDeviceDisappeared(associationInfo: AssociationInfo) {
        super.onDeviceDisappeared(associationInfo)
        Log.i(AppLog.LogTag.tag(), "onDeviceDisappeared: $associationInfo")
        if (getPermissionUtils().isGranted(PermissionUtils.BLUETOOTH)) {
            when {
                Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU -> {
                    associationInfo.associatedDevice?.bluetoothDevice?.let {
                        disconnectDevice(it.address)
                    }
                }
                Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU -> {
                    disconnectDevice(getBluetoothUtils().getRemoteDevice(associationInfo.deviceMacAddress.toString().uppercase()).address)
                }
            }
        }
    }

    /**
     * Address-only presence callback, acting only below API 33 so newer levels are handled by the
     * AssociationInfo overload alone.
     */
    override fun onDeviceAppeared(address: String) {
        if (Build.VERSION.SDK_INT  < Build.VERSION_CODES.TIRAMISU) {
            Log.d(AppLog.LogTag.tag(), "onDeviceAppeared: $address")
            if (getPermissionUtils().isGranted(PermissionUtils.BLUETOOTH)) {
                initTwsLib(getBluetoothUtils().getRemoteDevice(address))
            }
        }
    }

    /**
     * Below API 33 only, and only with the BLUETOOTH permission, passes the address straight to
     * disconnectDevice.
     */
    override fun onDeviceDisappeared(address: String) {
        if (Build.VERSION.SDK_INT  < Build.VERSION_CODES.TIRAMISU) {
            Log.d(AppLog.LogTag.tag(), "onDeviceDisappeared: $address")
            if (getPermissionUtils().isGranted(PermissionUtils.BLUETOOTH)) {
                disconnectDevice(address)
            }
        }
    }

    /**
     * Checkpoint entries collected across type 35 replies. Copy-on-write lets
     * consolidateAndSaveData iterate the list without a ConcurrentModificationException even if it
     * is appended at the same time.
     */
    private val checkpointData = CopyOnWriteArrayList<BudsEvent>()

    /**
     * Number of checkpoint pages read in the current fetch; reset by a type 34 reply and compared
     * with CurrentTimeCommand.timeIndex.
     */
    private var checkpointIndex = 0
    /**
     * Counts startAnalyticsFetch calls; once it exceeds 3, no further request for item 33 is
     * posted.
     */
    private var analyticsRetryCount = 0

    /**
     * Both runnables are created on first use and then reused, so each keeps the device it was
     * first built with.
     */
    private lateinit var mCheckpointRunnable: AnalyticsRunnable
    private lateinit var mCheckpointTimeoutRunnable: CheckpointTimeoutRunnable

    /**
     * Each run registers for config item 33, which is 0x21, and then calls startAnalyticsFetch to
     * post itself again 3.5 s later. The chain ends when the counter passes 3, or when the type
     * 0x21 reply removes the pending run.
     */
    inner class AnalyticsRunnable(private val device: BluetoothDevice) : Runnable {
        override fun run() {
            Log.i(TAG, "getTime: ")
            getTwsBudsManager().registerListener(device.address, ConfigItem(33))
            startAnalyticsFetch(device)
        }
    }
    /**
     * Fires only if no type 35 reply came within 15 s of the last page request, and saves whatever
     * was collected until then.
     */
    inner class CheckpointTimeoutRunnable(private val device: BluetoothDevice) : Runnable {
        override fun run() {
            Log.i(TAG, "onTimeOut : Get data $device")
            consolidateAndSaveData(device)
        }
    }

    /**
     * Saves the entries as a comma-joined raw string, then as consolidated metrics, then records
     * the check-in time. The list is cleared last because both saves read it; for example, entries
     * A and B are stored as "A,B".
     */
    private fun consolidateAndSaveData(device: BluetoothDevice) {
        Log.d(TAG, "consolidateAndSaveData: ")
        val data: String = checkpointData.joinToString(",") { it.toString() }
        mBudsStats.saveFirmwareRawData(device, data)

        // Turns the collected events into metrics and stores them
        mBudsStats.consolidateFirmware(device, checkpointData)

        // getFirmwareMetricsForBuds compares this timestamp against one day before starting
        // another fetch.
        getPreferencesManager().setLastCheckInTimeFw(mapOf(device.address to System.currentTimeMillis()))
        checkpointData.clear()
    }


    /**
     * Requests raw value 35, the next checkpoint page, and arms the timeout. The type 35 handler
     * then reads CurrentTimeCommand.timeIndex and CurrentTimeCommand.entries.
     */
    private fun fetchCheckpointData(device: BluetoothDevice) {
        Log.i(TAG, "getData: ")
        getTwsBudsManager().getRawValue(35, device.address)?.let {
            CurrentTimeCommand(it)
        }
        if (!::mCheckpointTimeoutRunnable.isInitialized) {
            mCheckpointTimeoutRunnable = CheckpointTimeoutRunnable(device)
        }
        // Re-armed on every page request; the type 35 handler removes it before asking for the
        // next page, so it fires only when replies stall.
        handler.postDelayed(mCheckpointTimeoutRunnable, 15000L)
    }

    /**
     * Trace: the first call sets the count to 1 and posts the runnable; its run makes it 2 and
     * posts again; the next run makes it 3 and posts; the third run makes it 4, which removes
     * instead. Item 33 is therefore requested at most three times, 3.5 s apart.
     */
    private fun startAnalyticsFetch(device: BluetoothDevice) {
        Log.i(TAG, "startAnalyticsFetchFromBuds: ")
        analyticsRetryCount++
        if (!::mCheckpointRunnable.isInitialized) {
            mCheckpointRunnable = AnalyticsRunnable(device)
        }

        if (analyticsRetryCount > 3) {
            handler.removeCallbacks(mCheckpointRunnable)
        } else {
            handler.postDelayed(mCheckpointRunnable, 3500L)
        }
    }


    /**
     * A value of -1 on either side means the level is unknown, and the method returns without
     * touching the notification or the toast. Otherwise the lower of the two bud levels drives
     * both alerts.
     */
    private fun updateBatteryNotifications(leftBattery: Int, rightBattery: Int, address: String) {
        Log.d(AppLog.LogTag.tag(), "Left Bud Battery $leftBattery, Right Bud Battery $rightBattery")
        if (leftBattery == -1 || rightBattery == -1)
            return


        // Example: left 8 and right 4 give 4.
        val lowestBatteryPercentage = min(leftBattery, rightBattery)

        // The percent formatter multiplies by 100, so 4 is passed as 0.04, which gives "4%" in an
        // English locale.
        val formattedPercentage = NumberFormat.getPercentInstance(Locale.getDefault())
            .format(lowestBatteryPercentage / 100.0)

        // At 5% or less, the charging block from proxy 4 is read per bud. If the proxy returns
        // null, both flags are false, so any bud in range counts.
        if (lowestBatteryPercentage <= 5) {
            val budsNot = mTwsBudsManagerClient.getBudsProxy(4, address)
            val batteryInfo = budsNot?.let { ChargingStateBlock(it) }
            val isLeftBudInEar = batteryInfo?.leftCharging == 1
            val isRightBudInEar = batteryInfo?.rightCharging == 1

            // Both ranges cover 0 to 5. The notification is wanted when a bud in that range has a
            // charging flag other than 1; otherwise the else branch cancels it and clears the
            // flag.
            if ((leftBattery in 0..5 && !isLeftBudInEar) || (rightBattery in 0..< 6 && !isRightBudInEar)) {

                // The shown flag is stored in preferences so one low-battery episode posts once.
                // The flag is cleared when the level rises above 5, when the bud condition ends,
                // or when onDeviceData reports a state other than connected.
                if (!mMotoBudsPreferencesManager.sharedPreferences.getBoolean("low_battery_notification_shown", false)) {
                    val message = applicationContext.getString(R.string.moto_bud_notification_low_battery, formattedPercentage)
                    val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                    // createNotificationChannel with an existing id does not create a second
                    // channel, so calling it on every post is harmless.
                    val channel = NotificationChannel(
                        channelId,  // ID of notification channel
                        applicationContext.getString(R.string.low_bud_battery),  // Name of notification channel
                        NotificationManager.IMPORTANCE_HIGH
                    )

                    notificationManager.createNotificationChannel(channel)

                    val color = ContextCompat.getColor(applicationContext, R.color.md_theme_error)

                    val notificationBuilder = NotificationCompat.Builder(applicationContext, channelId)
                        .setSmallIcon(R.drawable.ic_hands_in_ears)
                        .setContentTitle(mMotoBudsPreferencesManager.getLastUsedBudName())
                        .setContentText(message)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setAutoCancel(true)
                        .setColor(color)

                    val intent = Intent(applicationContext, HomeActivity::class.java)
                    // Android requires FLAG_IMMUTABLE or FLAG_MUTABLE when targeting API 31 or
                    // later. With request code 0 and FLAG_UPDATE_CURRENT, the same PendingIntent
                    // is reused each time.
                    val pendingIntent = PendingIntent.getActivity(
                        applicationContext,
                        0, // request code
                        intent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                    notificationBuilder.setContentIntent(pendingIntent)

                    // Fixed id 101 lets both cancel(101) branches below remove exactly this
                    // notification.
                    notificationManager.notify(101, notificationBuilder.build())
                    mMotoBudsPreferencesManager.sharedPreferences.edit().putBoolean("low_battery_notification_shown", true).apply()
                }
            }
            else {
                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.cancel(101)
                mMotoBudsPreferencesManager.sharedPreferences.edit().putBoolean("low_battery_notification_shown", false).apply()
            }
        } else {
            // Battery is above the low threshold: clear the notification and its shown flag
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(101)
            mMotoBudsPreferencesManager.sharedPreferences.edit().putBoolean("low_battery_notification_shown", false).apply()
        }

        // The range includes 5, so a 5% reading can raise both the notification and the toast. The
        // toast flag is cleared only in onDeviceData on a state other than connected.
        if (lowestBatteryPercentage in 5..10) {
            if(!mMotoBudsPreferencesManager.sharedPreferences.getBoolean("low_battery_toast_shown", false)) {
                val budName = mMotoBudsPreferencesManager.getLastUsedBudName()
                val lowBatteryText = applicationContext.getText(R.string.moto_bud_low_battery)
                // Layout is name, a space, the low-battery text, two spaces, then the percentage.
                // Example: "Buds", "Low battery" and "7%" give "Buds Low battery  7%", with the
                // percentage spanning 18 to 20.
                val text = budName + " " + lowBatteryText  + "  " + formattedPercentage
                val spannableString: SpannableString = SpannableString(text)

                // The first match is used, so a bud name that contains the same percentage string
                // would move the red span onto the name.
                val percentageIndex = text.indexOf(formattedPercentage, 0, ignoreCase = false)
                val percentageEndIndex = percentageIndex + formattedPercentage.length

                spannableString.setSpan(
                    ForegroundColorSpan(Color.RED),
                    percentageIndex,
                    percentageEndIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // Colours the part before the percentage with the onErrorContainer colour; the
                // check skips an empty range at index 0.
                if (percentageIndex > 0) {
                    spannableString.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(applicationContext, R.color.md_theme_onErrorContainer)),
                        0,
                        percentageIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                if (percentageEndIndex <  lowBatteryText.length) {
                    spannableString.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(applicationContext, R.color.md_theme_onErrorContainer)),
                        percentageEndIndex,
                         lowBatteryText.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                // Toasts and views need the main thread, hence Dispatchers.Main. This ad-hoc scope
                // is not part of coroutineScope, so onDestroy does not cancel it.
                CoroutineScope(Dispatchers.Main).launch {
                    showLowBatteryToast(
                        this@MotoBudBindCompanionService,
                        R.drawable.ic_buds_en_notification,
                        spannableString
                    )
                }

                mMotoBudsPreferencesManager.sharedPreferences.edit().putBoolean("low_battery_toast_shown", true).apply()
            }
        }
    }

    fun getBluetoothUtils(): BluetoothUtils {
        return mBluetoothUtils
    }

    fun getPreferencesManager(): MotoBudsPreferencesManager {
        return mMotoBudsPreferencesManager
    }

    fun getPermissionUtils(): PermissionUtils {
        return mPermissionUtils
    }

    /**
     * Returns mTwsBudsManager, not mTwsBudsManagerClient.
     */
    fun getTwsBudsManager(): BudsEntityManager {
        return mTwsBudsManager
    }

    /**
     * Order matters: solreMexEventController and the other lateinit fields must already be set
     * here. The two collectors are started before the last-used bud is reconnected.
     */
    override fun onCreate() {
        super.onCreate()
        Log.i(AppLog.LogTag.tag(), "onCreate")

        // Initialize the CylaZoManager without binding the service
        cylaZoManager = CylaZoClient.getInstance(this)

        // Initialize the Moto AI Event Controller
        solreMexEventController.registerTriggerReceiver(applicationContext)

        Log.d(TAG, "observeManualDeviceAppearanceEvents: ")
        // Each collector suspends in collect for as long as its flow lives, so each needs its own
        // coroutine.
        coroutineScope.launch {
            observeManualDeviceAppearanceEvents(this@MotoBudBindCompanionService)
        }
        coroutineScope.launch {
            observeBudsEvents(this@MotoBudBindCompanionService)
        }

        // Reconnects the last used bud only if it is registered and valid; the early return ends
        // onCreate, which has nothing after this block.
        if (getPermissionUtils().isGranted(PermissionUtils.BLUETOOTH)) {
            getPreferencesManager().getLastUsedBudMac()?.let {
                if (BudsRegistry.isRegistered(applicationContext, it)) {
                    val last = getBluetoothUtils().getRemoteDevice(it)
                    if (!getBluetoothUtils().isValid(last))
                        return
                    Log.d(AppLog.LogTag.tag(), "Last used BT device: $last")
                    initTwsLib(last)
                }
            }
        }
    }

    /**
     * Clearing the handler stops any pending analytics retry or checkpoint timeout.
     * unregisterReceiver throws IllegalArgumentException for a receiver that was never registered,
     * which happens whenever the CylaZo conditions in onDeviceConnected were not met.
     */
    override fun onDestroy() {
        Log.i(AppLog.LogTag.tag(), "onDestroy: ")
        mBudListenManager.cleanup()
        coroutineScope.cancel()
        // Clean up the Moto AI Event Controller
        solreMexEventController.cleanup(applicationContext)

        handler.removeCallbacksAndMessages(null)
        try {
            unregisterReceiver(volumeChangedReceiver)
        } catch (e: Exception) {
            Log.w(TAG, "Failed to unregister receiver", e)
        }
        cylaZoManager = null
        super.onDestroy()
    }

    /**
     * Listeners are attached before the connection check, so an already connected device still
     * gets callbacks. The delayed connect runs on a java.util.Timer thread and checks the state
     * again after 1500 ms to skip a link that came up in the meantime.
     */
    private fun initTwsLib(device: BluetoothDevice) {
        StateListenerHub.addListener(device.address, budsStateListener)
        ConfigListenerHub.addListener(device.address, budsConfigListener)


        if (mTwsBudsManagerClient.getConnectionState(device.address) == BluetoothProfile.STATE_CONNECTED) {
            Log.d(AppLog.LogTag.tag(), "initTwsLib for ${device.address}: already connected")
            return
        }

        // Connect after a short delay unless the buds are connected (2) or syncing (1) by then
        Timer().schedule(object : TimerTask() {
            override fun run() {
                // 2 and 1 are BluetoothProfile.STATE_CONNECTED and STATE_CONNECTING.
                if (mTwsBudsManager.getConnectionState(device.address) != 2
                    && mTwsBudsManager.getConnectionState(device.address) != 1) {
                    mMotoBudsConnectivityManager.connectProfileProxies(device, true)
                }
            }
        },1500)
    }

    /**
     * Stops CylaZo audio sharing only for models with AUDIO_SHARING enabled, refreshes the widget
     * for this device, then detaches both listeners registered in initTwsLib.
     */
    private fun disconnectDevice(address: String) {

        if (mMotoBudsConnectivityManager.budsFeatureManager.isFeatureEnabled(
                getBluetoothUtils().getBudsEntity(getBluetoothUtils().getRemoteDevice(address)).modelId,
                BudsFeature.AUDIO_SHARING, null)) {
            cylaZoManager?.stopAudioSharing(TAG, true)
        }
        WidgetUpdater.refreshWidgetDevice(applicationContext, getBluetoothUtils().getRemoteDevice(address))

        StateListenerHub.removeListener(address, budsStateListener)
        ConfigListenerHub.removeListener(address, budsConfigListener)
    }

    private val budsStateListener = object : EventListener{
        // Stats sync is launched even when device is null; the firmware metrics check and the
        // CylaZo setup need a non-null device.
        override fun onDeviceConnected(device: BluetoothDevice?) {
            Log.d(AppLog.LogTag.tag(), "onReady")
            WidgetUpdater.resetWidgetDevice(applicationContext, device)

            coroutineScope.launch {
                mBudsStats.syncBudsData(device)
            }

            if (device != null) {
                Log.i(TAG, "getFirmwareMetricsForBuds: ")

                coroutineScope.launch {
                    getFirmwareMetricsForBuds(
                        budsClient = getTwsBudsManager(),
                        device = device
                    )
                }
            }

            if (device != null) {
                val cylaZoConfig = getTwsBudsManager().getCylaZoConfig(device.address)
                // The volume receiver and the CylaZo binding start together, and only when the
                // config state is 1 and the service is installed. A failure is logged, not
                // rethrown.
                if (cylaZoConfig?.state == 1 &&
                    cylaZoManager?.isServiceInstalled() == true
                ) {
                    try {
                        registerReceiver(volumeChangedReceiver, volumeChangedFilter)
                        cylaZoManager?.bindService()
                    } catch (e: Exception) {
                        Log.w(TAG, "Failed to register receiver", e)
                    }
                }
            }
        }

        // Any state other than connected refreshes the widget and clears both low-battery flags,
        // so the next connection can alert again. The state is then mapped to a status string; for
        // example, state 3 (BluetoothProfile.STATE_DISCONNECTING) falls into else and is sent as
        // UNAVAILABLE.
        override fun onDeviceData(device: BluetoothDevice?, state: Int, reason: Int) {
            Log.d(AppLog.LogTag.tag(),
                "onConnectStateChanged, state : " + state + ", reason : " + reason)

            if (state != BluetoothProfile.STATE_CONNECTED) {
                WidgetUpdater.refreshWidgetDevice(applicationContext, device)
                mMotoBudsPreferencesManager.sharedPreferences.edit().putBoolean("low_battery_toast_shown", false).apply()
                mMotoBudsPreferencesManager.sharedPreferences.edit().putBoolean("low_battery_notification_shown", false).apply()
            }

            device?.address?.let {
                when (state) {

                    2 -> {
                        IotDeviceProvider.updateDevice(applicationContext,
                                it,
                                mapOf("status" to "CONNECTED")
                            )
                        // After a connect, the widget is reset with no device.
                        WidgetUpdater.resetWidgetDevice(applicationContext, null)

                    }
                    0 ->
                        IotDeviceProvider.updateDevice(applicationContext,
                            it,
                            mapOf("status" to "DISCONNECTED")
                        )


                    1 ->
                        IotDeviceProvider.updateDevice(applicationContext,
                            it,
                            mapOf("status" to "SYNCING")
                        )


                    else ->
                        IotDeviceProvider.updateDevice(applicationContext,
                            it,
                            mapOf("status" to "UNAVAILABLE")
                        )


                }
            }
        }


        // Reports of type 2 and 6 go through the widget cache. The separate type 2 block at the
        // end always forwards battery values to IotDeviceProvider, whether or not the cache
        // matched.
        override fun onDeviceReport(device: BluetoothDevice?, data: ConfigPacket?) {
            Log.d(AppLog.LogTag.tag(),
                "onInfoChanged, type " + (data?.type
                ).toString()
            )
            // Type 2 carries battery levels, type 6 a device name change
            if ((data?.type == 2
                        || data?.type == 6)) {
                // The cache counts only when its timestamp, cache.first, is within
                // CACHE_TIMEOUT_MS of now and its device address matches the reporter. If not, the
                // widget is reset and only battery alerts are handled.
                if ((System.currentTimeMillis() - WidgetUpdater.cache.first <= WidgetUpdater.CACHE_TIMEOUT_MS) && device?.address == WidgetUpdater.cache.second.address) {
                    if (data.type == 2) {
                        val batteries = BatteryLevelBlock(data)
                        val left = batteries.getLeftBattery()
                        val case = batteries.getCaseBattery()
                        val right = batteries.getRightBattery()


                        val cachedBatteries = WidgetUpdater.cache.second.battery
                        // Cached triple order is left, case, right. The widget is redrawn only
                        // when one of the three differs, but battery notifications run on every
                        // type 2 report.
                        if (cachedBatteries?.first != left || cachedBatteries?.second != case || cachedBatteries?.third != right) {
                            WidgetUpdater.cache.second.battery = Triple(
                                batteries.getLeftBattery(),
                                batteries.getCaseBattery(),
                                batteries.getRightBattery()
                            )
                            WidgetUpdater.updateWidget(applicationContext, WidgetUpdater.cache.second)
                        }

                        device?.address?.let { address ->
                            updateBatteryNotifications(
                                leftBattery = left,
                                rightBattery = right,
                                address = address
                            )
                        }

                    } else if (data.type == 6) {
                        if (getPermissionUtils().isGranted(PermissionUtils.BLUETOOTH) && device != null) {
                            // Prefers a non-blank alias, then a non-blank name, then "". For
                            // example, a blank alias with name "X" gives "X".
                            @SuppressLint("MissingPermission")
                            val deviceName = device.alias?.takeIf { it.isNotBlank() } ?: device.name?.takeIf { it.isNotBlank() } ?: ""

                            if (WidgetUpdater.cache.second.name != deviceName) {
                                WidgetUpdater.cache.second.name = deviceName
                                WidgetUpdater.updateWidget(applicationContext, WidgetUpdater.cache.second)
                            }
                        }
                    }

                } else {
                    // With a stale or foreign cache, a name change (type 6) is dropped; a battery
                    // report still drives the low-battery alerts.
                    Log.d(AppLog.LogTag.tag(), "Widget query and update: Device changed or time elapsed")
                    WidgetUpdater.resetWidgetDevice(applicationContext,null)

                    if (data.type == 2) {
                        val batteries = BatteryLevelBlock(data)
                        val left = batteries.getLeftBattery()
                        val right = batteries.getRightBattery()


                        device?.address?.let { address ->
                            updateBatteryNotifications(
                                leftBattery = left,
                                rightBattery = right,
                                address = address
                            )
                        }

                    }

                }
            }


            // For example, left 80, right 75 and case 60 send text1 "80", text2 "75" and
            // battery_level "60".
            if (data?.type == 2) {
                val batteries = BatteryLevelBlock(data)
                val onlineConfig = HashMap<String, String>()
                onlineConfig["text1"] = batteries.getLeftBattery().toString()
                onlineConfig["text2"] = batteries.getRightBattery().toString()
                onlineConfig["battery_level"] = batteries.getCaseBattery().toString()

                device?.address?.let {
                    IotDeviceProvider.updateDevice(applicationContext, it, onlineConfig)
                }

            }
        }

    }

    /**
     * Only onDeviceResponse acts; the other callbacks are empty.
     */
    private val budsConfigListener = object : DeviceListener {
        override fun onDeviceInfo(
            device: BluetoothDevice?,
            data: DeviceInfo?
        ) {

        }

        override fun onDeviceSettings(device: BluetoothDevice?, data: GestureConfig?) {

        }

        override fun onDeviceState(device: BluetoothDevice?, state: Int, action: Int, arg: Int) {

        }

        override fun onDeviceStatus(device: BluetoothDevice?, data: DeviceStatus?) {

        }

        override fun onDeviceResponse(device: BluetoothDevice?, data: ConfigItem?) {
            Log.d(AppLog.LogTag.tag(), "onConfigChanged type " + data?.type + ", device: " + device?.address)

            if (device == null) return
            // Types 1, 5 and 6 first pass in-ear data to solreMexEventController when the model id
            // is known. The widget then updates only with a fresh cache for this device: type 1
            // refreshes the ANC mode and level, and types 5 and 6 refresh bothInEar.
            if (data?.type == 1 || data?.type == 6 ||  data?.type == 5) {
                val modelId = mBluetoothUtils.getBudsEntity(device).modelId
                if (modelId != null ) {
                    solreMexEventController.checkInEarStatus(applicationContext, device, modelId, data)
                }
                if (!((System.currentTimeMillis() - WidgetUpdater.cache.first <= WidgetUpdater.CACHE_TIMEOUT_MS) && device.address == WidgetUpdater.cache.second.address)) {
                    Log.d(AppLog.LogTag.tag(), "Widget query and update: Device changed or time elapsed")
                    WidgetUpdater.resetWidgetDevice(applicationContext,null)
                } else if (data.type == 1) {
                    val modeResp = mTwsBudsManagerClient.getCapabilities(device.address)
                    if (WidgetUpdater.cache.second.ancMode !=modeResp?.mode || WidgetUpdater.cache.second.ancLevel != modeResp?.strength) {
                        WidgetUpdater.cache.second.apply { ancLevel =modeResp?.strength; ancMode =modeResp?.mode }
                        WidgetUpdater.updateWidget(applicationContext, WidgetUpdater.cache.second)
                    }
                } else if (data.type == 6 || data.type == 5) {
                    val fitTest = mTwsBudsManagerClient.getFitTest(device.address)
                    // True only when a fit test exists and both in-ear flags equal 1.
                    WidgetUpdater.cache.second.bothInEar = fitTest != null && fitTest.leftInEar == 1 && fitTest.rightInEar == 1
                    WidgetUpdater.updateWidget(applicationContext, WidgetUpdater.cache.second)
                }
            }

            // 0x21 is 33, the reply to AnalyticsRunnable's request. It asks for raw value 34 and
            // cancels the pending retry so no further item 33 request goes out.
            if (data?.type == 0x21){
                Log.i(TAG, "getDataSize: ")
                getTwsBudsManager().getRawValue(34, device.address)?.let {
                    CurrentTimeCommand(it)
                }
                if (this@MotoBudBindCompanionService::mCheckpointRunnable.isInitialized) {
                    handler.removeCallbacks(mCheckpointRunnable)
                }
            }

            // A type 34 reply starts a new collection: the index and buffer are reset before the
            // first page request.
            if (data?.type == 34) {
                checkpointIndex = 0
                checkpointData.clear()
                fetchCheckpointData(device)
            }

            if (data?.type == 35) {
                if (this@MotoBudBindCompanionService::mCheckpointTimeoutRunnable.isInitialized) {
                    handler.removeCallbacks(mCheckpointTimeoutRunnable)
                }

                // Example with timeIndex 3: the replies seen at index 0, 1 and 2 append entries
                // and request the next page. The reply that finds the index at 3 saves instead of
                // appending.
                if (checkpointIndex < CurrentTimeCommand.timeIndex) {
                    checkpointData.addAll(CurrentTimeCommand.entries.toList())
                    checkpointIndex++
                    fetchCheckpointData(device)
                } else {
                    consolidateAndSaveData(device)
                }
            }

        }

        override fun onDeviceError(device: BluetoothDevice?, call: Int, data: ConfigMessage?){
        }

    }


    /**
     * Earbuds the app itself saw appear (DeviceAppearanceEvents) get their link started as on a
     * companion-device presence event.
     */
    private suspend fun observeManualDeviceAppearanceEvents(service: MotoBudBindCompanionService) {
        // Runs on the IO scope for the life of the service, so initTwsLib is called from a
        // background thread here.
        DeviceAppearanceEvents.deviceAppeared.collect { address ->
            Log.d(TAG, "manual device appearance: $address")
            if (service.getPermissionUtils().isGranted(PermissionUtils.BLUETOOTH)) {
                service.initTwsLib(service.getBluetoothUtils().getRemoteDevice(address))
            }
        }
    }

    /** Requests from the screens: MOTO_AI_TRIGGER_REGISTER registers the AI trigger again. */
    private suspend fun observeBudsEvents(service: MotoBudBindCompanionService) {
        // Only this action string is handled; any other action is just logged.
        ActionEventBus.actionFlow.collect { action ->
            Log.d(TAG, "buds event: $action")
            if (action == "MOTO_AI_TRIGGER_REGISTER") {
                service.solreMexEventController.registerTriggerReceiver(service.applicationContext)
            }
        }
    }

    /**
     * Starts reading the firmware's check points (the analytics fetch) when the model reports
     * them and the last check-in of this pair is a day old or more.
     */
    private fun getFirmwareMetricsForBuds(budsClient: BudsEntityManager, device: BluetoothDevice) {
        // Proceeds only when the buds are connected and the model has FW_ANALYTICS enabled. A
        // missing check-in counts as 0, so the first fetch always passes the day check; a check-in
        // 20 hours ago skips.
        if (budsClient.getConnectionState(device.address) != BluetoothProfile.STATE_CONNECTED) return
        val modelId = getBluetoothUtils().getBudsEntity(device).modelId
        if (!budsFeatureManager.isFeatureEnabled(modelId, BudsFeature.FW_ANALYTICS, null)) return
        val lastCheckIn = getPreferencesManager().getLastCheckInTimeFW()[device.address] ?: 0L
        if (System.currentTimeMillis() - lastCheckIn >= TimeUnit.DAYS.toMillis(1)) {
            // Posted to the main handler, where the retry runnable and its counter are also run.
            handler.post { startAnalyticsFetch(device) }
        }
    }

    /** A toast with the buds icon and the coloured low-battery text. */
    private fun showLowBatteryToast(context: Context, iconRes: Int, text: CharSequence) {
        // Built in code and shown through the deprecated Toast.setView. From Android 11, toasts
        // with custom views are not shown while the app is in the background.
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            addView(ImageView(context).apply { setImageResource(iconRes) })
            addView(TextView(context).apply { this.text = text })
        }
        @Suppress("DEPRECATION")
        Toast(context).apply {
            duration = Toast.LENGTH_LONG
            view = layout
        }.show()
    }
}
