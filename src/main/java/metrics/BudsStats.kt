/*
 * Collects buds settings and usage counters into a stored metrics row per buds, and later turns
 * every stored row into JSON key-value pairs for MetricsManager. Settings come in through
 * logDeviceInfo and syncBudsData, which merge the saved buds record, the live tap configuration,
 * spatial audio state and light settings into a BudsMetricsEntity and save it in the background.
 * Counters come in through logFeatureUsage, which increments one field of an existing row.
 * logAllMetrics checks consent, builds one JSON object per row, may add a firmware record from raw
 * data kept by saveFirmwareRawData, then deletes the rows and resets the preference flags it read.
 * The four lateinit collaborators must be set before any method runs.
 */
package metrics

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.core.content.edit
import audio.dolby.DolbyHelper
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.BudsRegistry
import com.motorola.motobuds.common.DeviceUtils
import com.motorola.motobuds.common.SolreMexSupportChecker
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import com.motorola.motobuds.common.PermissionUtils
import app.buds.dao.BudsDatabaseManager
import app.buds.dao.BudsMetrics
import app.buds.dao.BudsMetricsEntity
import app.buds.dao.BudsUsageEntity
import di.TwsBudsManagerClient as BudsEntityManager
import app.dolby.DolbyUtil
import app.bud.features.BudsFeature
import app.bud.features.FeatureSupportChecker
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.model.BudModel
import org.json.JSONObject
import app.metrics.state.MetricState
import app.di.getSharedPreferences
import com.google.gson.Gson

/**
 * Holds no metrics state of its own: each value is read from or written to the database manager
 * and the preferences manager, so several instances share the same rows.
 */
class BudsStats(
    private val context: Context,
    private val budsFeatureManager: FeatureSupportChecker
) {
    /**
     * Runs background saves and logDeviceInfo's sync. Because of the SupervisorJob, a failed
     * launch does not cancel the scope, so later launches still run.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Reading this or any of the next three fields before it is assigned throws
     * UninitializedPropertyAccessException. Nearly every method touches at least one of them.
     */
    lateinit var mTwsBudsManager: BudsEntityManager
    lateinit var mDolbyUtil: DolbyUtil
    lateinit var mBudsDatabaseManager: BudsDatabaseManager
    lateinit var mMotoBudsPreferencesManager: MotoBudsPreferencesManager

    // The names the component sets them under.
    var twsBudsManager by this::mTwsBudsManager
    /**
     * Each delegate reads and writes the lateinit field it points to, so assigning through either
     * name fills the same field, and reading either name before assignment throws just as the
     * field does.
     */
    var dolbyUtil by this::mDolbyUtil
    var budsDatabaseManager by this::mBudsDatabaseManager
    var preferencesManager by this::mMotoBudsPreferencesManager


    /**
     * A null device returns at once. No row is saved when getBudsData returns null, which happens
     * when no saved buds entity exists for the address.
     */
    suspend fun syncBudsData(device: BluetoothDevice?) {
        Log.d(TAG, "syncBudsData: $device")
        device ?: return

        val budsMetricsEntity = getBudsData(device)
        Log.d(TAG, "syncBudsData: $budsMetricsEntity")
        budsMetricsEntity?.let {
            // The save is launched on the class scope and not awaited, so this function returns
            // before the row is written. A caller that reads the row right after may still see the
            // old values.
            scope.launch { mBudsDatabaseManager.saveEntity(it) }
        }
    }

    /**
     * Builds the row in a fixed order: load or create the row, require the saved buds entity, copy
     * the address and tap actions, write live translation to the database, work out spatial audio,
     * then apply light settings. Returns null only when the saved buds entity is missing; the
     * caller then saves nothing.
     */
    internal suspend fun getBudsData(device: BluetoothDevice): BudsMetricsEntity? {
        Log.d(TAG, "getBudsData: $device")
        // A missing row is replaced by a new entity built from fixed defaults, so the steps below
        // always have an object to fill in. The address and the settings read below are written
        // onto it.
        val budsMetricsEntity = mBudsDatabaseManager.budsRepository.budsDao.getDevice(device.address) ?: run {
            BudsMetricsEntity(
                "", -1, -1, -1,
                -1, -1, -1, 0, 0, 0,
                0, 0, -1, 0, 0, -1, -1,
                -1, -1, 0, 0, 0, 0,
                0, 0, 0, 0, 0, -1, -1,
                0, 0, 0, 0, 0, -1, -1, -1,
                -1, -1, -1
            )
        }
        val savedBudsEntity = mBudsDatabaseManager.getBudsEntity(device.address)
        val savedFirmwareEntity = mBudsDatabaseManager.budsRepository.budsDao.getFirmwareEntity(device.address)
        Log.d(TAG, "getBudsData: savedBudsEntity $savedBudsEntity")
        Log.d(TAG, "getBudsData: savedFirmwareEntity $savedFirmwareEntity")
        // Checked only after the row and firmware entity are read. Without a saved buds entity
        // there is no address or model id, so the row is dropped even if it already exists in the
        // database.
        savedBudsEntity ?: return null
        budsMetricsEntity.brEdrAddress = savedBudsEntity.brEdrAddress
        val crystalTalkConfig = savedBudsEntity.crystalTalkConfig
        // A stored config of -1 leaves the row's current crystalTalk value as it is. When light
        // settings exist, further down, this value is overwritten again from the preferences map.
        if (crystalTalkConfig != -1) {
            budsMetricsEntity.crystalTalk = crystalTalkConfig
        }
        // A null config sets all six tap fields to -1, which the logger's "!= -1" checks then
        // leave out of the report. Primary and secondary values at indexes 1, 2 and 3 fill the
        // left and right fields as assigned here.
        val budsConfig = mTwsBudsManager.getBudsConfig(device.address)
        budsMetricsEntity.leftDoubleTapAction = budsConfig?.getPrimaryValue(1) ?: -1
        budsMetricsEntity.leftLongTapAction = budsConfig?.getSecondaryValue(1) ?: -1
        budsMetricsEntity.rightDoubleTapAction = budsConfig?.getPrimaryValue(2) ?: -1
        budsMetricsEntity.rightLongTapAction = budsConfig?.getSecondaryValue(2) ?: -1
        budsMetricsEntity.leftTripleTapAction = budsConfig?.getPrimaryValue(3) ?: -1
        budsMetricsEntity.rightTripleTapAction = budsConfig?.getSecondaryValue(3) ?: -1
        val modelId = savedBudsEntity.modelId
        val budsFeature = BudsFeature.LIVE_TRANSLATION
        // Only models with LIVE_TRANSLATION enabled are checked, and only when the config has a
        // primary value at index 6.
        if (budsFeatureManager.isFeatureEnabled(modelId, budsFeature)) {
            // Get Live Translation Status
            budsConfig?.getPrimaryValue(6)?.let {
                // The value is turned into a 0/1 flag and written straight to the database through
                // the DAO rather than onto budsMetricsEntity.
                val liveTranslation = if (it == 0x12) 1 else 0
                Log.d(TAG, "getBudsData: live_translation: $liveTranslation")
                mBudsDatabaseManager.budsRepository.budsDao.updateLiveTranslation(device.address, liveTranslation)
            }
        }

        // The phone-wide spatial audio state and the per-buds config (looked up by the address
        // just copied) together decide support below.
        val spatialAudioState = mDolbyUtil.getSpatialAudioState(context)
        val spatialAudioConfig = mDolbyUtil.getSpatialAudioConfig(budsMetricsEntity.brEdrAddress)

        // Support is 1 only when the buds' config value is exactly 1 and the phone state is
        // anything other than SPATIAL_AUDIO_NOT_SUPPORTED; a null config gives 0.
        budsMetricsEntity.spatialAudioSupport =
            if (spatialAudioConfig?.value == 1
                && spatialAudioState != DolbyUtil.SpatialAudioState.SPATIAL_AUDIO_NOT_SUPPORTED
            ) 1 else 0
        // -1 when the buds don't support spatial audio
        budsMetricsEntity.spatialAudio = if (budsMetricsEntity.spatialAudioSupport != 0)
            // With support, the value is 1 only when spatial audio is both enabled and active, and
            // 0 otherwise. For example, enabled but not active gives 0, and no support gives -1
            // whatever the other states are.
            if (DolbyHelper.isTrue(DolbyHelper.isSpatialAudioEnabled(context))
                && DolbyHelper.isSpatialAudioActive(context)
            )
                1
            else
                0
        else
            -1

        // Without light settings, crystalTalk keeps the value from above and crystalTalkSup keeps
        // whatever the loaded or default row held.
        val lightSettings = mTwsBudsManager.getLightSettings(device.address)
        lightSettings?.let {
            // The map is reloaded from preferences before each lookup, so the toggle reflects the
            // latest stored value. An address missing from the map counts as disabled and gives 0.
            mMotoBudsPreferencesManager.loadMapFromPreferences()
            val crystalTalkEnabled = mMotoBudsPreferencesManager.crystalTalkToggleMap[device.address] == true
            budsMetricsEntity.crystalTalk = if (crystalTalkEnabled) 1 else 0

            // All three must hold for 1: the light setting value is 1, the phone supports the
            // feature, and the saved model id equals BudModel.FLUTE's id. Any other model gives 0.
            budsMetricsEntity.crystalTalkSup = if (it.value == 1 && BudsRegistry.isPhoneCrystalTalkSupported()
                && savedBudsEntity.modelId == BudModel.FLUTE.id
            ) 1 else 0
        }
        return budsMetricsEntity
    }

    /**
     * Writes one long preference, "last_check_in_time", through a single edit block.
     */
    fun setLastCheckInTime(collectedMetricsTillTime: Long) {
        val preferencesManager = mMotoBudsPreferencesManager
        Log.d(
            TAG,
            "setLastCheckInTime: $collectedMetricsTillTime"
        )
        preferencesManager.getSharedPreferences().edit {
            putLong(
                "last_check_in_time",
                System.currentTimeMillis()
            )
        }
    }

    /** The detail screen has the buds' basic info: their settings are read into the metrics row. */
    fun logDeviceInfo(device: BluetoothDevice) {
        // Fire-and-forget on the class scope: the caller is not suspended, and any failure stays
        // inside the launched coroutine.
        scope.launch { syncBudsData(device) }
    }

    /**
     * Same as incrementBudsMetricCount, so counter types without a branch in the companion method
     * change nothing.
     */
    suspend fun logFeatureUsage(budsAddress: String, budsMetricType: BudsMetricType) =
        incrementBudsMetricCount(budsAddress, budsMetricType)

    /** Keeps the firmware's check point data of these buds for the next firmware metrics. */
    fun saveFirmwareRawData(device: BluetoothDevice, data: String) {
        // Copies the stored map so the edit does not change the manager's instance. A second call
        // for the same address replaces the earlier data instead of appending to it.
        val firmwareDataMap = mMotoBudsPreferencesManager.getBudsFirmwareDataMap().toMutableMap()
        firmwareDataMap[device.address] = data
        // The whole map is written back as one JSON string. logAllMetrics removes this key when it
        // finishes, so data saved here is reported at most once.
        mMotoBudsPreferencesManager.getSharedPreferences().edit {
            putString("buds_firmware_data_map", Gson().toJson(firmwareDataMap))
        }
    }

    /**
     * Read, change and save of one row. When no row exists for the address nothing is created, so
     * counts for buds never synced are dropped.
     */
    suspend fun incrementBudsMetricCount(budsAddress: String, budsMetricType: BudsMetricType) {
        mBudsDatabaseManager.budsRepository.budsDao.getDevice(budsAddress)?.let { budsMetricsEntity ->
            incrementBudsMetricCount(budsMetricType = budsMetricType, budsMetricsEntity)
            // The companion overload changes the entity only in memory; this save is what persists
            // the new count.
            mBudsDatabaseManager.saveEntity(budsMetricsEntity)
        }
    }


    /**
     * Sends one JSON record per stored metrics row, plus an optional firmware record, and then
     * clears the data it reported. The guard returns happen before anything is deleted, so rows
     * wait for a later call when consent or rows are missing.
     */
    suspend fun logAllMetrics() {
        Log.i(
            TAG, "logAllMetrics: "
        )

        // Read before the consent check, so a refused call still costs one query but changes
        // nothing.
        val metricsList: List<BudsMetrics>? = mBudsDatabaseManager.budsRepository.budsDao.getAllBudsMetrics()

        // Guard conditions
        if (mMotoBudsPreferencesManager.getUserConsentMetrics() != "user_stats_granted") {
            Log.i(TAG, "logAllMetrics: userConsent not available ")
            return
        }

        // Covers both a null result and an empty list.
        if (metricsList.isNullOrEmpty()) {
            Log.i(TAG, "logAllMetrics: no bud metrics")
            return
        }

        // Wait for Metrics Initialization
        if (MetricsManager.init(context, true) is MetricState.Waiting) {
            // Waits a single fixed minute when MetricsManager is still initialising. The state is
            // not checked again, so the inserts below run after the wait whatever the state is by
            // then.
            delay(60 * 1000L)
        }
        // Process Buds Metrics
        metricsList.forEach { budsMetric ->
            val budsUsageList = mBudsDatabaseManager.budsRepository.budsDao.getBudsUsage(budsMetric.brEdrAddress)

            Log.d(
                TAG, "logDeviceAndBudMetrics: $budsMetric"
            )

            // Each branch below puts at most one key. Values failing a branch's check are left out
            // rather than sent as defaults, so a missing key means unknown or invalid.
            val budsMetricsJson = JSONObject()

            // Process each metric type
            for (budsMetricType in BudsMetricType.metricsToLog) {
                when (budsMetricType) {
                    BudsMetricType.APP_USED -> {
                        // Stored as a boolean and sent as 0/1; the flag is reset to false after
                        // the loop, so each report covers only use since the last report.
                        val appUsed =
                            if (mMotoBudsPreferencesManager.getSharedPreferences()
                                    .getBoolean("app_used", false)
                            ) 1 else 0
                        budsMetricsJson.put(budsMetricType.key, appUsed)
                    }

                    BudsMetricType.PERMISSION -> {
                        val permissionsGranted =
                            if (PermissionUtils.hasRequiredPermissions(context)) 1 else 0
                        budsMetricsJson.put(budsMetricType.key, permissionsGranted)
                    }

                    BudsMetricType.DEVICE_TYPE -> {
                        budsMetricsJson.put(budsMetricType.key, DeviceUtils.getDeviceType(context).value)
                    }

                    BudsMetricType.BUD_MODEL -> {
                        val budsModel = budsMetric.modelId
                        // Unlike most branches this one uses metricKey() rather than key; the
                        // string must be non-empty and pass isValid for BUD_MODEL.
                        if (budsModel.isNotEmpty() && BudsMetricType.isValid(BudsMetricType.BUD_MODEL, budsModel)) {
                            budsMetricsJson.put(budsMetricType.metricKey(), budsModel)
                        }
                    }

                    BudsMetricType.BUD_COLOR -> {
                        val budsColor = budsMetric.budsColor
                        if (budsColor.isNotEmpty() && BudsMetricType.isValid(BudsMetricType.BUD_COLOR, budsColor)) {
                            budsMetricsJson.put(budsMetricType.metricKey(), budsColor)
                        }
                    }

                    BudsMetricType.NOISE_CTRL -> {
                        // -1 is the "unknown" marker and is never sent; other values must be
                        // accepted by containsValue for NOISE_CTRL.
                        if (budsMetric.noiseControl != -1 &&
                            BudsMetricType.containsValue(BudsMetricType.NOISE_CTRL, budsMetric.noiseControl)
                        ) {
                            budsMetricsJson.put(budsMetricType.metricKey(), budsMetric.noiseControl)
                        }
                    }

                    // The plain tap types report only whether an action is set, while the "_A"
                    // types report the action value itself. For example, a right double tap action
                    // of 3 gives DBTAP_R 1 and DBTAP_R_A 3, and an action of 0 gives 0 for both.
                    // Each type runs its own containsValue check, so the two keys can differ in
                    // presence.
                    BudsMetricType.DBTAP_R -> {
                        if (budsMetric.getRightDoubleTapAction() != -1 &&
                            BudsMetricType.containsValue(BudsMetricType.DBTAP_R, budsMetric.getRightDoubleTapAction())
                        ) {
                            budsMetricsJson.put(
                                budsMetricType.metricKey(),
                                if (budsMetric.getRightDoubleTapAction()!! > 0) 1 else 0
                            )
                        }
                    }

                    // Same rule as DBTAP_R for the left double tap action: a set action gives 1,
                    // and 0 or any non-positive value gives 0.
                    BudsMetricType.DBTAP_L -> {
                        if (budsMetric.getLeftDoubleTapAction() != -1 &&
                            BudsMetricType.containsValue(BudsMetricType.DBTAP_L, budsMetric.getLeftDoubleTapAction())
                        ) {
                            budsMetricsJson.put(
                                budsMetricType.metricKey(),
                                if (budsMetric.getLeftDoubleTapAction()!! > 0) 1 else 0
                            )
                        }
                    }

                    // Raw action value, sent only when it is not -1 and containsValue accepts it
                    // for DBTAP_R_A.
                    BudsMetricType.DBTAP_R_A -> {
                        if (budsMetric.getRightDoubleTapAction() != -1 &&
                            BudsMetricType.containsValue(BudsMetricType.DBTAP_R_A, budsMetric.getRightDoubleTapAction())
                        ) {
                            budsMetricsJson.put(budsMetricType.metricKey(), budsMetric.getRightDoubleTapAction())
                        }
                    }

                    BudsMetricType.DBTAP_L_A -> {
                        if (budsMetric.getLeftDoubleTapAction() != -1 &&
                            BudsMetricType.containsValue(BudsMetricType.DBTAP_L_A, budsMetric.getLeftDoubleTapAction())
                        ) {
                            budsMetricsJson.put(budsMetricType.metricKey(), budsMetric.getLeftDoubleTapAction())
                        }
                    }

                    // Triple taps follow the double-tap pattern: the plain type gives 1 for a
                    // positive action, the "_A" type gives the value.
                    BudsMetricType.TRPTAP_R -> {
                        if (budsMetric.getRightTripleTapAction() != -1 &&
                            BudsMetricType.containsValue(BudsMetricType.TRPTAP_R, budsMetric.getRightTripleTapAction())
                        ) {
                            budsMetricsJson.put(
                                budsMetricType.metricKey(),
                                if (budsMetric.getRightTripleTapAction()!! > 0) 1 else 0
                            )
                        }
                    }

                    BudsMetricType.TRPTAP_L -> {
                        if (budsMetric.getLeftTripleTapAction() != -1 &&
                            BudsMetricType.containsValue(BudsMetricType.TRPTAP_L, budsMetric.getLeftTripleTapAction())
                        ) {
                            budsMetricsJson.put(
                                budsMetricType.metricKey(),
                                if (budsMetric.getLeftTripleTapAction()!! > 0) 1 else 0
                            )
                        }
                    }

                    BudsMetricType.TRPTAP_R_A -> {
                        if (budsMetric.getRightTripleTapAction() != -1 &&
                            BudsMetricType.containsValue(BudsMetricType.TRPTAP_R_A, budsMetric.getRightTripleTapAction())
                        ) {
                            budsMetricsJson.put(budsMetricType.metricKey(), budsMetric.getRightTripleTapAction())
                        }
                    }

                    BudsMetricType.TRPTAP_L_A -> {
                        if (budsMetric.getLeftTripleTapAction() != -1 &&
                            BudsMetricType.containsValue(BudsMetricType.TRPTAP_L_A, budsMetric.getLeftTripleTapAction())
                        ) {
                            budsMetricsJson.put(budsMetricType.metricKey(), budsMetric.getLeftTripleTapAction())
                        }
                    }

                    // Long taps follow the same pattern as double and triple taps, reading the
                    // long-tap fields.
                    BudsMetricType.LGTAP_R -> {
                        if (budsMetric.getRightLongTapAction() != -1 &&
                            BudsMetricType.containsValue(BudsMetricType.LGTAP_R, budsMetric.getRightLongTapAction())
                        ) {
                            budsMetricsJson.put(
                                budsMetricType.metricKey(),
                                if (budsMetric.getRightLongTapAction()!! > 0) 1 else 0
                            )
                        }
                    }

                    BudsMetricType.LGTAP_L -> {
                        if (budsMetric.getLeftLongTapAction() != -1 &&
                            BudsMetricType.containsValue(BudsMetricType.LGTAP_L, budsMetric.getLeftLongTapAction())
                        ) {
                            budsMetricsJson.put(
                                budsMetricType.metricKey(),
                                if (budsMetric.getLeftLongTapAction()!! > 0) 1 else 0
                            )
                        }
                    }

                    BudsMetricType.LGTAP_R_A -> {
                        if (budsMetric.getRightLongTapAction() != -1 &&
                            BudsMetricType.containsValue(BudsMetricType.LGTAP_R_A, budsMetric.getRightLongTapAction())
                        ) {
                            budsMetricsJson.put(budsMetricType.metricKey(), budsMetric.getRightLongTapAction())
                        }
                    }

                    BudsMetricType.LGTAP_L_A -> {
                        if (budsMetric.getLeftLongTapAction() != -1 &&
                            BudsMetricType.containsValue(BudsMetricType.LGTAP_L_A, budsMetric.getLeftLongTapAction())
                        ) {
                            budsMetricsJson.put(budsMetricType.metricKey(), budsMetric.getLeftLongTapAction())
                        }
                    }

                    BudsMetricType.TUT -> {
                        // A tutorial count of 0 is left out, so the key appears only after at
                        // least one increment through incrementBudsMetricCount.
                        if (budsMetric.tutorial != 0 &&
                            BudsMetricType.containsValue(BudsMetricType.TUT, budsMetric.tutorial)
                        ) {
                            budsMetricsJson.put(budsMetricType.metricKey(), budsMetric.tutorial)
                        }
                    }

                    BudsMetricType.DUAL_CN -> {
                        // Settings read from the buds use -1 as unknown, while counters such as
                        // FIT and RING below use 0 as "not counted".
                        if (budsMetric.dualConnection != -1 &&
                            BudsMetricType.containsValue(BudsMetricType.DUAL_CN, budsMetric.dualConnection)
                        ) {
                            budsMetricsJson.put(budsMetricType.metricKey(), budsMetric.dualConnection)
                        }
                    }

                    BudsMetricType.FIT -> {
                        if (budsMetric.fitTest != 0 &&
                            BudsMetricType.containsValue(BudsMetricType.FIT, budsMetric.fitTest)
                        ) {
                            budsMetricsJson.put(budsMetricType.metricKey(), budsMetric.fitTest)
                        }
                    }

                    BudsMetricType.IN_EAR -> {
                        if (budsMetric.inEarDetection != -1 &&
                            BudsMetricType.containsValue(BudsMetricType.IN_EAR, budsMetric.inEarDetection)
                        ) {
                            budsMetricsJson.put(budsMetricType.metricKey(), budsMetric.inEarDetection)
                        }
                    }

                    BudsMetricType.HI_RES -> {
                        if (budsMetric.hiRes != -1 &&
                            BudsMetricType.containsValue(BudsMetricType.HI_RES, budsMetric.hiRes)
                        ) {
                            budsMetricsJson.put(budsMetricType.metricKey(), budsMetric.hiRes)
                        }
                    }

                    BudsMetricType.SPA_AUD_SUP -> {
                        // Zero means no support as set in getBudsData and is left out, so only
                        // supported buds send this key.
                        if (budsMetric.spatialAudioSupport != 0 &&
                            BudsMetricType.containsValue(BudsMetricType.SPA_AUD_SUP, budsMetric.spatialAudioSupport)
                        ) {
                            budsMetricsJson.put(budsMetricType.key, budsMetric.spatialAudioSupport)
                        }
                    }

                    BudsMetricType.SPA_AUD -> {
                        // -1 comes from getBudsData when spatial audio is unsupported, so
                        // unsupported buds send no SPA_AUD key while supported ones send 0 or 1.
                        if (budsMetric.spatialAudio != -1 &&
                            BudsMetricType.containsValue(BudsMetricType.SPA_AUD, budsMetric.spatialAudio)
                        ) {
                            budsMetricsJson.put(budsMetricType.key, budsMetric.spatialAudio)
                        }
                    }

                    BudsMetricType.GAME -> {
                        if (budsMetric.gameMode != -1 &&
                            BudsMetricType.containsValue(BudsMetricType.GAME, budsMetric.gameMode)
                        ) {
                            budsMetricsJson.put(budsMetricType.key, budsMetric.gameMode)
                        }
                    }

                    BudsMetricType.FIRMWARE -> {
                        // Both null and empty versions are skipped before validation.
                        val firmwareVersion = budsMetric.firmwareVersion
                        if (!firmwareVersion.isNullOrEmpty() &&
                            BudsMetricType.isValid(BudsMetricType.FIRMWARE, firmwareVersion)
                        ) {
                            budsMetricsJson.put(budsMetricType.key, firmwareVersion)
                        }
                    }

                    BudsMetricType.BUD_ADDR -> {
                        val budAddress = budsMetric.brEdrAddress
                        // Goes through the same validation as the other strings; an address
                        // failing isValid leaves the record without an address key.
                        if (budAddress.isNotEmpty() && BudsMetricType.isValid(BudsMetricType.BUD_ADDR, budAddress)) {
                            budsMetricsJson.put(budsMetricType.key, budAddress)
                        }
                    }

                    BudsMetricType.RING -> {
                        if (budsMetric.ring != 0 &&
                            BudsMetricType.containsValue(BudsMetricType.RING, budsMetric.ring)
                        ) {
                            budsMetricsJson.put(budsMetricType.metricKey(), budsMetric.ring)
                        }
                    }

                    BudsMetricType.ADPT_HEAR_SUP -> {
                        // Only the value 1 is ever put; models without ADAPTIVE_HEARING send no
                        // key rather than 0.
                        if (budsFeatureManager.isFeatureEnabled(budsMetric.modelId, BudsFeature.ADAPTIVE_HEARING)) {
                            budsMetricsJson.put(budsMetricType.key, 1)
                        }
                    }

                    BudsMetricType.ADPT_HEAR -> {
                        if (budsFeatureManager.isFeatureEnabled(budsMetric.modelId, BudsFeature.ADAPTIVE_HEARING)) {
                            // Gated on the feature alone. The raw value goes out without a -1 or
                            // containsValue check.
                            budsMetricsJson.put(budsMetricType.key, budsMetric.adaptiveHearing)
                        }
                    }

                    BudsMetricType.HOME_WGT_USES -> {
                        if (budsMetric.homeWgtUses != 0 &&
                            BudsMetricType.containsValue(BudsMetricType.HOME_WGT_USES, budsMetric.homeWgtUses)
                        ) {
                            budsMetricsJson.put(budsMetricType.metricKey(), budsMetric.homeWgtUses)
                        }
                    }

                    BudsMetricType.CLI_WGT_USES -> {
                        if (budsMetric.cliWgtUses != 0 &&
                            BudsMetricType.containsValue(BudsMetricType.CLI_WGT_USES, budsMetric.cliWgtUses)
                        ) {
                            budsMetricsJson.put(budsMetricType.metricKey(), budsMetric.cliWgtUses)
                        }
                    }

                    BudsMetricType.LE_AUD_SUP -> {
                        // Support is reported only when the leAudio setting is not 0, even though
                        // LE_AUD below is sent for 0 and left out only for -1.
                        if (budsMetric.leAudio != 0) {
                            val leAudioSupport = budsMetric.leAudioSupport
                            if (BudsMetricType.containsValue(BudsMetricType.LE_AUD_SUP, leAudioSupport)) {
                                budsMetricsJson.put(budsMetricType.key, leAudioSupport)
                            }
                        }
                    }

                    BudsMetricType.LE_AUD -> {
                        if (budsMetric.leAudio != -1 &&
                            BudsMetricType.containsValue(BudsMetricType.LE_AUD, budsMetric.leAudio)
                        ) {
                            budsMetricsJson.put(budsMetricType.key, budsMetric.leAudio)
                        }
                    }

                    BudsMetricType.BUD_SERIAL -> {
                        val budsSerial = budsMetric.budsSerial
                        if (!budsSerial.isNullOrEmpty() && BudsMetricType.isValid(BudsMetricType.BUD_SERIAL, budsSerial)) {
                            budsMetricsJson.put(budsMetricType.key, budsSerial)
                        }
                    }

                    BudsMetricType.CRTK_SUP -> {
                        if (budsMetric.crystalTalkSupport != -1 &&
                            BudsMetricType.containsValue(BudsMetricType.CRTK_SUP, budsMetric.crystalTalkSupport)
                        ) {
                            budsMetricsJson.put(budsMetricType.key, budsMetric.crystalTalkSupport)
                        }
                    }

                    BudsMetricType.CRTK -> {
                        if (budsMetric.crystalTalk != -1 &&
                            BudsMetricType.containsValue(BudsMetricType.CRTK, budsMetric.crystalTalk)
                        ) {
                            budsMetricsJson.put(budsMetricType.key, budsMetric.crystalTalk)
                        }
                    }

                    BudsMetricType.FDBK_DLG_SEL -> {
                        // The selection stored by the review dialog; -1 is both the default and
                        // the value written back after the loop, so each choice is reported once.
                        val reviewSelection =
                            mMotoBudsPreferencesManager.getSharedPreferences()
                                .getInt("user_app_review_selection", -1)
                        if (reviewSelection != -1 &&
                            BudsMetricType.containsValue(BudsMetricType.FDBK_DLG_SEL, reviewSelection)
                        ) {
                            budsMetricsJson.put(budsMetricType.key, reviewSelection)
                        }
                    }

                    BudsMetricType.USG_TIME -> {
                        // Computed again for each row from this row's sessions; 0 is sent when
                        // there are none and containsValue accepts it.
                        val usageMinutes = calculateUsageMinutes(budsUsageList)
                        if (BudsMetricType.containsValue(BudsMetricType.USG_TIME, usageMinutes)) {
                            budsMetricsJson.put(budsMetricType.key, usageMinutes)
                        }
                    }

                    BudsMetricType.AUTO_VOL -> {
                        if (budsMetric.autoVolume != -1 &&
                            BudsMetricType.containsValue(BudsMetricType.AUTO_VOL, budsMetric.autoVolume)
                        ) {
                            budsMetricsJson.put(budsMetricType.key, budsMetric.autoVolume)
                        }
                    }

                    BudsMetricType.CS_REC -> {
                        // Count and flag types with no sentinel check are sent whenever
                        // containsValue accepts them, including 0.
                        if (BudsMetricType.containsValue(BudsMetricType.CS_REC, budsMetric.caseRecording)) {
                            budsMetricsJson.put(budsMetricType.key, budsMetric.caseRecording)
                        }
                    }

                    BudsMetricType.CS_REC_CNT -> {
                        if (BudsMetricType.containsValue(BudsMetricType.CS_REC_CNT, budsMetric.caseRecordingCount)) {
                            budsMetricsJson.put(budsMetricType.metricKey(), budsMetric.caseRecordingCount)
                        }
                    }

                    BudsMetricType.DBTAP_R_CNT -> {
                        if (BudsMetricType.containsValue(BudsMetricType.DBTAP_R_CNT, budsMetric.rightDoubleTapCount)) {
                            budsMetricsJson.put(budsMetricType.metricKey(), budsMetric.rightDoubleTapCount)
                        }
                    }

                    BudsMetricType.DBTAP_L_CNT -> {
                        if (BudsMetricType.containsValue(BudsMetricType.DBTAP_L_CNT, budsMetric.leftDoubleTapCount)) {
                            budsMetricsJson.put(budsMetricType.metricKey(), budsMetric.leftDoubleTapCount)
                        }
                    }

                    BudsMetricType.TRPTAP_R_CNT -> {
                        if (BudsMetricType.containsValue(BudsMetricType.TRPTAP_R_CNT, budsMetric.rightTripleTapCount)) {
                            budsMetricsJson.put(budsMetricType.metricKey(), budsMetric.rightTripleTapCount)
                        }
                    }

                    BudsMetricType.TRPTAP_L_CNT -> {
                        if (BudsMetricType.containsValue(BudsMetricType.TRPTAP_L_CNT, budsMetric.leftTripleTapCount)) {
                            budsMetricsJson.put(budsMetricType.metricKey(), budsMetric.leftTripleTapCount)
                        }
                    }

                    BudsMetricType.LGTAP_R_CNT -> {
                        if (BudsMetricType.containsValue(BudsMetricType.LGTAP_R_CNT, budsMetric.rightLongTapCount)) {
                            budsMetricsJson.put(budsMetricType.metricKey(), budsMetric.rightLongTapCount)
                        }
                    }

                    BudsMetricType.LGTAP_L_CNT -> {
                        if (BudsMetricType.containsValue(BudsMetricType.LGTAP_L_CNT, budsMetric.leftLongTapCount)) {
                            budsMetricsJson.put(budsMetricType.metricKey(), budsMetric.leftLongTapCount)
                        }
                    }

                    BudsMetricType.SLTAP_R -> {
                        if (budsMetric.rightSingleTapAction != -1 &&
                            BudsMetricType.containsValue(BudsMetricType.SLTAP_R, budsMetric.rightSingleTapAction)
                        ) {
                            // Single taps follow the same split as the other taps: the plain type
                            // gives 1 for a positive action, the "_A" types give the raw value.
                            budsMetricsJson.put(budsMetricType.key, if (budsMetric.rightSingleTapAction > 0) 1 else 0)
                        }
                    }

                    BudsMetricType.SLTAP_L -> {
                        if (budsMetric.leftSingleTapAction != -1 &&
                            BudsMetricType.containsValue(BudsMetricType.SLTAP_L, budsMetric.leftSingleTapAction)
                        ) {
                            budsMetricsJson.put(budsMetricType.key, if (budsMetric.leftSingleTapAction > 0) 1 else 0)
                        }
                    }

                    BudsMetricType.SLTAP_R_A -> {
                        if (budsMetric.rightSingleTapAction != -1 &&
                            BudsMetricType.containsValue(BudsMetricType.SLTAP_R_A, budsMetric.rightSingleTapAction)
                        ) {
                            budsMetricsJson.put(budsMetricType.key, budsMetric.rightSingleTapAction)
                        }
                    }

                    BudsMetricType.SLTAP_L_A -> {
                        if (budsMetric.leftSingleTapAction != -1 &&
                            BudsMetricType.containsValue(BudsMetricType.SLTAP_L_A, budsMetric.leftSingleTapAction)
                        ) {
                            budsMetricsJson.put(budsMetricType.key, budsMetric.leftSingleTapAction)
                        }
                    }

                    BudsMetricType.SLTAP_R_CNT -> {
                        if (BudsMetricType.containsValue(BudsMetricType.SLTAP_R_CNT, budsMetric.rightSingleTapCount)) {
                            budsMetricsJson.put(budsMetricType.metricKey(), budsMetric.rightSingleTapCount)
                        }
                    }

                    BudsMetricType.SLTAP_L_CNT -> {
                        if (BudsMetricType.containsValue(BudsMetricType.SLTAP_L_CNT, budsMetric.leftSingleTapCount)) {
                            // Uses key where the other count types in this group use metricKey().
                            budsMetricsJson.put(budsMetricType.key, budsMetric.leftSingleTapCount)
                        }
                    }

                    BudsMetricType.MUSIC_TIME -> {
                        val musicLeft = budsMetric.musicPlayLeft
                        val musicRight = budsMetric.musicPlayRight
                        // Built as "left|right", with a missing side written as 0. For example, 12
                        // and 0 give "12|0", 12 and 5 give "12|5", and negative values count as
                        // missing. With neither side positive the string is empty, and isValid
                        // then decides whether it is sent.
                        val musicTime = if (musicLeft > 0 && musicRight > 0) {
                            "$musicLeft|$musicRight"
                        } else if (musicLeft > 0) {
                            "$musicLeft|0"
                        } else if (musicRight > 0) {
                            "0|$musicRight"
                        } else {
                            ""
                        }
                        if (BudsMetricType.isValid(BudsMetricType.MUSIC_TIME, musicTime)) {
                            budsMetricsJson.put(budsMetricType.key, musicTime)
                        }
                    }

                    BudsMetricType.CALL_TIME -> {
                        val callLeft = budsMetric.callPlayLeft
                        val callRight = budsMetric.callPlayRight
                        // Same "left|right" format as MUSIC_TIME, built from the call fields.
                        val callTime = if (callLeft > 0 && callRight > 0) {
                            "$callLeft|$callRight"
                        } else if (callLeft > 0) {
                            "$callLeft|0"
                        } else if (callRight > 0) {
                            "0|$callRight"
                        } else {
                            ""
                        }
                        if (BudsMetricType.isValid(BudsMetricType.CALL_TIME, callTime)) {
                            budsMetricsJson.put(budsMetricType.key, callTime)
                        }
                    }

                    BudsMetricType.DUAL_CN_USAGE -> {
                        if (BudsMetricType.containsValue(BudsMetricType.DUAL_CN_USAGE, budsMetric.dualConnectionUsage)) {
                            budsMetricsJson.put(budsMetricType.key, budsMetric.dualConnectionUsage)
                        }
                    }

                    BudsMetricType.CN_DEV_TYPE -> {
                        if (BudsMetricType.containsValue(BudsMetricType.CN_DEV_TYPE, budsMetric.connectedDeviceType)) {
                            budsMetricsJson.put(budsMetricType.key, budsMetric.connectedDeviceType)
                        }
                    }

                    BudsMetricType.MOTO_AI_SUP -> {
                        // 2: Moto AI app present, 3: Lenovo device, 1: other supported or enabled, 0: none
                        val solreMexSupport = if (SolreMexSupportChecker.getQuantumDeviceInfo(context).isQuantumDevice) {
                            if (BudsRegistry.hasSolreMexApp(context)) {
                                2
                            } else if (Build.MANUFACTURER.equals("lenovo", ignoreCase = true)
                                || Build.BRAND.equals("lenovo", ignoreCase = true)
                            ) {
                                3
                            } else {
                                val model = Build.MODEL
                                if (model.isNullOrEmpty()) {
                                    1
                                } else if (model.lowercase(Locale.ROOT).contains("lenovo")) {
                                    3
                                } else {
                                    1
                                }
                            }
                        } else if (mMotoBudsPreferencesManager.isSolreMexSupportedOnDevice()) {
                            1
                        } else {
                            0
                        }
                        budsMetricsJson.put(budsMetricType.key, solreMexSupport)
                    }

                    BudsMetricType.VOL_BOOST -> {
                        if (BudsMetricType.containsValue(BudsMetricType.VOL_BOOST, budsMetric.volumeBoost)) {
                            budsMetricsJson.put(budsMetricType.key, budsMetric.volumeBoost)
                        }
                    }

                    BudsMetricType.VOL_BOOST_SUP -> {
                        val volumeBoostSupport =
                            if (budsMetric.modelId == BudModel.OBOE.id || budsMetric.channelId == 1) 1 else 0
                        if (BudsMetricType.containsValue(BudsMetricType.VOL_BOOST_SUP, volumeBoostSupport)) {
                            budsMetricsJson.put(budsMetricType.key, volumeBoostSupport)
                        }
                    }

                    BudsMetricType.NOD_GES_SUP -> {
                        val nodGestureSupport = if (budsMetric.modelId == BudModel.OBOE.id) 1 else 0
                        if (BudsMetricType.containsValue(BudsMetricType.NOD_GES_SUP, nodGestureSupport)) {
                            budsMetricsJson.put(budsMetricType.key, nodGestureSupport)
                        }
                    }

                    BudsMetricType.NOD_GES -> {
                        // Booleans on the row become 0/1 before the range check.
                        val nodGesture = if (budsMetric.upAndDownToggle) 1 else 0
                        if (BudsMetricType.containsValue(BudsMetricType.NOD_GES, nodGesture)) {
                            budsMetricsJson.put(budsMetricType.key, nodGesture)
                        }
                    }

                    BudsMetricType.SHAKE_GES -> {
                        val shakeGesture = if (budsMetric.sideToSideToggle) 1 else 0
                        if (BudsMetricType.containsValue(BudsMetricType.SHAKE_GES, shakeGesture)) {
                            budsMetricsJson.put(budsMetricType.key, shakeGesture)
                        }
                    }

                    BudsMetricType.NOD_GES_CNT -> {
                        if (BudsMetricType.containsValue(BudsMetricType.NOD_GES_CNT, budsMetric.nodGestureCount)) {
                            budsMetricsJson.put(budsMetricType.key, budsMetric.nodGestureCount)
                        }
                    }

                    BudsMetricType.SHAKE_GES_CNT -> {
                        if (BudsMetricType.containsValue(BudsMetricType.SHAKE_GES_CNT, budsMetric.shakeGestureCount)) {
                            budsMetricsJson.put(budsMetricType.key, budsMetric.shakeGestureCount)
                        }
                    }

                    BudsMetricType.FMD_DP_SUP -> {
                        // Always puts a key: 1 only for BudModel.OBOE's model id, 0 for every
                        // other model, with no validation.
                        if (budsMetric.modelId == BudModel.OBOE.id) {
                            budsMetricsJson.put(budsMetricType.key, 1)
                        } else {
                            budsMetricsJson.put(budsMetricType.key, 0)
                        }
                    }

                    BudsMetricType.FMD_DP_CNT -> {
                        if (BudsMetricType.containsValue(BudsMetricType.FMD_DP_CNT, budsMetric.fmdDeeplinkCount)) {
                            budsMetricsJson.put(budsMetricType.key, budsMetric.fmdDeeplinkCount)
                        }
                    }

                    BudsMetricType.IN_APP_PAIR -> {
                        if (BudsMetricType.containsValue(BudsMetricType.IN_APP_PAIR, budsMetric.inAppPairing)) {
                            budsMetricsJson.put(budsMetricType.key, budsMetric.inAppPairing)
                        }
                    }

                    BudsMetricType.PAIR_COUNT -> {
                        if (BudsMetricType.containsValue(BudsMetricType.PAIR_COUNT, budsMetric.oboePairingCount)) {
                            budsMetricsJson.put(budsMetricType.key, budsMetric.oboePairingCount)
                        }
                    }

                    BudsMetricType.BASS_EN -> {
                        if (BudsMetricType.containsValue(BudsMetricType.BASS_EN, budsMetric.bassEnhancement)) {
                            budsMetricsJson.put(budsMetricType.key, budsMetric.bassEnhancement)
                        }
                    }

                    BudsMetricType.LIV_TRNSLTE -> {
                        if (BudsMetricType.containsValue(BudsMetricType.LIV_TRNSLTE, budsMetric.liveTranslation)) {
                            budsMetricsJson.put(budsMetricType.key, budsMetric.liveTranslation)
                        }
                    }

                    BudsMetricType.SND_RECG -> {
                        if (BudsMetricType.containsValue(BudsMetricType.SND_RECG, budsMetric.soundRecognition)) {
                            budsMetricsJson.put(budsMetricType.key, budsMetric.soundRecognition)
                        }
                    }

                    BudsMetricType.AUD_SHR_HOST_CNT -> {
                        if (BudsMetricType.containsValue(BudsMetricType.AUD_SHR_HOST_CNT, budsMetric.audioSharingHostCount)) {
                            budsMetricsJson.put(budsMetricType.key, budsMetric.audioSharingHostCount)
                        }
                    }

                    BudsMetricType.AUD_SHR_JOIN_CNT -> {
                        if (BudsMetricType.containsValue(BudsMetricType.AUD_SHR_JOIN_CNT, budsMetric.audioSharingJoinCount)) {
                            budsMetricsJson.put(budsMetricType.key, budsMetric.audioSharingJoinCount)
                        }
                    }

                    else -> {}
                }
            }
            // Adding Buds Metrics to the system
            Log.d(TAG, budsMetricsJson.toString())
            // One insert per row under the daily tag. The firmware record and usage cleanup follow
            // it, so a row's record is inserted even if a later step fails.
            MetricsManager.insertMetricsForTag(
                context,
                budsMetricsJson,
                "BUDS_DAILY_STATS"
            )

            Log.d(TAG, "logDeviceAndBudMetrics: metrics inserted")


            // Firmware data goes out only for models with FW_ANALYTICS enabled, and only when
            // logFirmwareMetrics finds stored data for the address.
            if (budsFeatureManager.isFeatureEnabled(
                    budsMetric.modelId,
                    BudsFeature.FW_ANALYTICS
                )
            ) {
                logFirmwareMetrics(bud = budsMetric)
            }

            // Cleanup Data; a still open session (updatedAt == 0) is restarted from now
            if (budsUsageList.isNotEmpty()) {
                // Only the last session can be open. Its updatedAt of 0 is the marker
                // calculateUsageMinutes also uses to count up to now.
                val lastUpdatedAt = budsUsageList.last().updatedAt
                val budsAddress = budsMetric.brEdrAddress
                if (lastUpdatedAt == 0L) {
                    // All sessions are removed, then a new one starting now is added, so the next
                    // report counts only time after this one and the open session is not counted
                    // twice.
                    mBudsDatabaseManager.budsRepository.budsDao.deleteBudsUsage(budsAddress)
                    mBudsDatabaseManager.updateBudsUsage(
                        BudsUsageEntity(
                            budsMetric.brEdrAddress,
                            System.currentTimeMillis()
                        )
                    )
                } else {
                    // With no open session every session has been reported and is removed.
                    mBudsDatabaseManager.budsRepository.budsDao.deleteBudsUsage(budsAddress)
                }
            }
        }

        // Delete Buds metrics
        mBudsDatabaseManager.budsRepository.budsDao.deleteAllBudsMetrics()

        // Separate edits, each applied on its own; the review choice and the usage flag go back to
        // their "nothing to report" values for the next period.
        mMotoBudsPreferencesManager.getSharedPreferences().edit {
            putInt("user_app_review_selection", -1)
        }
        mMotoBudsPreferencesManager.getSharedPreferences().edit {
            putBoolean("app_used", false)
        }
        // Delete the lastSeenFWDataMap that was used to log metrics
        mMotoBudsPreferencesManager.getSharedPreferences().edit {
            remove("buds_firmware_data_map")
        }
    }

    /**
     * Builds a second, smaller record for one buds from the raw firmware data that
     * saveFirmwareRawData stored, and inserts it under its own tag. Nothing in the database is
     * changed here.
     */
    private fun logFirmwareMetrics(bud: BudsMetrics) {
        // Copied into an immutable map; only this buds' entry is used.
        val lastSeenFWDataMap =
            mMotoBudsPreferencesManager.getBudsFirmwareDataMap().toMap()
        val lastSeenFWData: String? = lastSeenFWDataMap[bud.brEdrAddress]
        if (lastSeenFWData.isNullOrEmpty()) {
            // Without recorded firmware data for these buds nothing is logged
            Log.i(TAG, "logFirmwareMetrics: Buds FW data is empty for ${bud.brEdrAddress}")
            return
        }
        Log.d(TAG, "logFirmwareMetrics: $bud")
        val budsFirmwareJson = JSONObject()
        // Process each metric type
        for (budsFirmwareType in FirmwareMetricType.entries) {
            // This when has no else branch, so every FirmwareMetricType entry is handled here and
            // each one needs its own branch.
            when (budsFirmwareType) {
                FirmwareMetricType.BUD_ADDR -> {
                    // Address, serial, version and model go through the same non-empty and isValid
                    // checks as in the daily record, but against FirmwareMetricType rules.
                    bud.brEdrAddress.let { budAddress ->
                        if (budAddress.isNotEmpty() &&
                            FirmwareMetricType.isValid(FirmwareMetricType.BUD_ADDR, budAddress)
                        ) {
                            budsFirmwareJson.put(budsFirmwareType.key, budAddress)
                        }
                    }
                }

                FirmwareMetricType.BUD_SERIAL -> {
                    bud.budsSerial?.let { budsSerial ->
                        if (budsSerial.isNotEmpty() &&
                            FirmwareMetricType.isValid(FirmwareMetricType.BUD_SERIAL, budsSerial)
                        ) {
                            budsFirmwareJson.put(budsFirmwareType.key, budsSerial)
                        }
                    }
                }

                FirmwareMetricType.FIRMWARE -> {
                    bud.firmwareVersion?.let { budsFirmwareVersion ->
                        if (budsFirmwareVersion.isNotEmpty() &&
                            FirmwareMetricType.isValid(FirmwareMetricType.FIRMWARE, budsFirmwareVersion)
                        ) {
                            budsFirmwareJson.put(budsFirmwareType.key, budsFirmwareVersion)
                        }
                    }
                }

                FirmwareMetricType.BUD_MODEL -> {
                    bud.modelId.let { budsModel ->
                        if (budsModel.isNotEmpty() &&
                            FirmwareMetricType.isValid(FirmwareMetricType.BUD_MODEL, budsModel)
                        ) {
                            budsFirmwareJson.put(budsFirmwareType.key, budsModel)
                        }
                    }
                }

                FirmwareMetricType.FW_DATA -> {
                    /**
                     * Data that fails validation is cut to the allowed length and
                     * then to the part before the first comma.
                     * */
                    if (FirmwareMetricType.isValid(FirmwareMetricType.FW_DATA, lastSeenFWData)) {
                        // Valid data is sent unchanged, and FW_DATA is the only key always present
                        // once data exists.
                        budsFirmwareJson.put(budsFirmwareType.key, lastSeenFWData)
                    } else {
                        // For a limit of 10, "1234,5678,90ab" is cut to "1234,5678," and then to
                        // "1234". When the cut text has no comma, the empty fallback of
                        // substringBefore is sent instead of the text.
                        var lastSeenFWDataSubString =
                            lastSeenFWData.take(FirmwareMetricType.FW_DATA.length)
                        /** substring before the given delimiter*/
                        lastSeenFWDataSubString = lastSeenFWDataSubString.substringBefore(",", "")
                        budsFirmwareJson.put(budsFirmwareType.key, lastSeenFWDataSubString)
                    }
                }
            }
        }
        // Adding Buds Firmware Metrics to the system
        Log.d(TAG, budsFirmwareJson.toString())
        // Inserted under a tag separate from the daily record, once per reported buds that has
        // data.
        MetricsManager.insertMetricsForTag(
            context,
            budsFirmwareJson,
            "BUDS_FIRMWARE_DATA"
        )
        Log.d(TAG, "logFirmwareMetrics: metrics inserted")
    }

    /**
     * Adds up each session's length in milliseconds and truncates to whole minutes. For example,
     * one closed session of 600000 ms plus an open last session that started 60000 ms ago gives
     * 660000 ms, which is 11 minutes; 119999 ms gives 1.
     */
    private fun calculateUsageMinutes(budsHistoryEntities: List<BudsUsageEntity>): Int {
        // An empty list returns 0 before first() below could throw on it.
        if (budsHistoryEntities.isEmpty())
            return 0

        var usageMilliSeconds: Long = 0
        for (dateIterator in budsHistoryEntities.indices) {
            // Only the last session with updatedAt 0 is measured up to the current time; every
            // other session uses its own updatedAt.
            usageMilliSeconds += if (dateIterator == (budsHistoryEntities.size - 1) && budsHistoryEntities[dateIterator].updatedAt == 0L) {
                System.currentTimeMillis() - budsHistoryEntities[dateIterator].connectedAt
            } else {
                budsHistoryEntities[dateIterator].updatedAt - budsHistoryEntities[dateIterator].connectedAt
            }
        }

        // Long division drops any partial minute before the result is cut to Int.
        val usageMinutes = usageMilliSeconds / (60 * 1000)

        Log.d(
            TAG,
            "Usage time - Bud:${budsHistoryEntities.first().brEdrAddress} - $usageMinutes mins"
        )

        return usageMinutes.toInt()
    }


    /**
     * The increment logic lives here so it can change an entity without an instance; the instance
     * method above loads and saves the row around it.
     */
    companion object {
        @JvmStatic
        val TAG = AppLog.getTag()

        /**
         * Adds one to the counter field that belongs to the type, in memory only; the caller must
         * save the entity. Types without a branch, such as settings or string metrics, leave the
         * entity unchanged.
         */
        fun incrementBudsMetricCount(
            budsMetricType: BudsMetricType,
            budsMetricsEntity: BudsMetricsEntity
        ) {
            Log.d(TAG, "incrementBudsMetricCount: $budsMetricType")
            when (budsMetricType) {
                BudsMetricType.TUT -> {
                    // The logger leaves out a tutorial, fit or ring count of 0, so the first
                    // increment is what makes these keys appear.
                    budsMetricsEntity.tutorial++
                }

                BudsMetricType.FIT -> {
                    budsMetricsEntity.fitTest++
                }

                BudsMetricType.RING -> {
                    budsMetricsEntity.ring++
                }

                BudsMetricType.DBTAP_R_CNT -> {
                    budsMetricsEntity.rightDoubleTapCount++
                }

                BudsMetricType.DBTAP_L_CNT -> {
                    budsMetricsEntity.leftDoubleTapCount++
                }

                BudsMetricType.TRPTAP_R_CNT -> {
                    budsMetricsEntity.rightTripleTapCount++
                }

                BudsMetricType.TRPTAP_L_CNT -> {
                    budsMetricsEntity.leftTripleTapCount++
                }

                BudsMetricType.LGTAP_R_CNT -> {
                    budsMetricsEntity.rightLongTapCount++
                }

                BudsMetricType.LGTAP_L_CNT -> {
                    budsMetricsEntity.leftLongTapCount++
                }

                BudsMetricType.CS_REC_CNT -> {
                    budsMetricsEntity.caseRecordingCount++
                }

                BudsMetricType.HOME_WGT_USES -> {
                    budsMetricsEntity.homeWgtUses++
                }

                BudsMetricType.CLI_WGT_USES -> {
                    budsMetricsEntity.cliWgtUses++
                }

                BudsMetricType.SLTAP_R_CNT -> {
                    budsMetricsEntity.rightSingleTapCount++
                }

                BudsMetricType.SLTAP_L_CNT -> {
                    budsMetricsEntity.leftSingleTapCount++
                }

                BudsMetricType.NOD_GES_CNT -> {
                    budsMetricsEntity.nodGestureCount++
                }

                BudsMetricType.SHAKE_GES_CNT -> {
                    budsMetricsEntity.shakeGestureCount++
                }

                BudsMetricType.AUD_SHR_HOST_CNT -> {
                    budsMetricsEntity.audioSharingHostCount++
                }

                BudsMetricType.AUD_SHR_JOIN_CNT -> {
                    budsMetricsEntity.audioSharingJoinCount++
                }

                BudsMetricType.FMD_DP_CNT -> {
                    budsMetricsEntity.fmdDeeplinkCount++
                }

                BudsMetricType.IN_APP_PAIR -> {
                    budsMetricsEntity.inAppPairing++
                }

                BudsMetricType.PAIR_COUNT -> {
                    // PAIR_COUNT increments the oboePairingCount field, the same field the logger
                    // reads for that key.
                    budsMetricsEntity.oboePairingCount++
                }

                else -> {}
            }
        }
    }
}
