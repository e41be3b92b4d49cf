/*
 * Serves read-only query results about earbud configuration to other apps through three URI paths,
 * each answered with a freshly built MatrixCursor. onCreate pulls the feature checker, the
 * Bluetooth helper and the buds manager client from the Hilt application entry point, and query
 * relies on those fields being set first. The command path turns a device_variation or model_id
 * parameter into the distinct custom AT commands of the matching variations. The device path lists
 * bonded earbuds that support a given feature_id, and the model path lists every configured model
 * and UUID pair. Failures return an empty cursor whose extras carry an int under "error_code", an
 * unknown path returns null, and writes are accepted but change nothing.
 */
package com.motorola.motobuds.provider

import android.Manifest
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.motorola.motobuds.common.BluetoothUtils
import com.motorola.motobuds.ui.activity.HomeActivity
import di.AppComponent
import app.bud.features.CustomAtCommand
import app.bud.features.DeviceVariation
import app.bud.features.FeatureSupportChecker
import dagger.hilt.android.EntryPointAccessors
import androidx.core.content.ContextCompat as PermissionHelper
import di.TwsBudsManagerClient as TwsBudsEntityManagerClient

/**
 * Holds no per-query state: besides the lazily resolved BluetoothManager and the three injected
 * dependencies, each query builds its own cursor, so calls share only whatever config the feature
 * config manager keeps between calls.
 */
class MotoBudsProvider : ContentProvider() {

    companion object {
        private const val TAG = "MotoBudsProvider"

        private const val AUTHORITY = "com.motorola.motobuds.provider"

        const val CMD_ACTIONS_BASE_PATH = "command_actions"
        const val SUPP_FEATURE_DEVICES_BASE_PATH = "supported_feature_devices"
        const val MODEL_IDS_PATH = "model_ids"

        private const val CMD_ACTIONS_AND_FEATURES_CODE_TYPE = 1

        private const val SUPP_FEATURE_DEVICES_CODE_TYPE = 2

        private const val MODEL_IDS_CODE_TYPE = 3

        /**
         * Paths are registered without wildcards, so only the bare path matches. Query parameters
         * do not affect matching, while a URI such as "command_actions/1" yields NO_MATCH and
         * query returns null.
         */
        private val uriMatcher: UriMatcher =
            UriMatcher(UriMatcher.NO_MATCH).apply {
                addURI(AUTHORITY, CMD_ACTIONS_BASE_PATH, CMD_ACTIONS_AND_FEATURES_CODE_TYPE)
                addURI(AUTHORITY, SUPP_FEATURE_DEVICES_BASE_PATH, SUPP_FEATURE_DEVICES_CODE_TYPE)
                addURI(AUTHORITY, MODEL_IDS_PATH, MODEL_IDS_CODE_TYPE)
            }
    }

    /**
     * Resolved on first access in the device path. It stays null if context was null at that
     * moment, which later leads to error 305 because no bonded devices can be read.
     */
    private val bluetoothManager: Lazy<BluetoothManager?> = lazy {
        context?.getSystemService(BluetoothManager::class.java)
    }
    /**
     * These three are assigned only in onCreate; reading them before a successful onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var budsFeatureManager: FeatureSupportChecker
    private lateinit var bluetoothUtils: BluetoothUtils
    private lateinit var twsBudsManagerClient: TwsBudsEntityManagerClient

    override fun onCreate(): Boolean {
        Log.i(TAG, "onCreate")

        // Returning false here leaves the lateinit fields unassigned.
        val appC = context?.applicationContext ?: return false

        val appComponent = EntryPointAccessors.fromApplication(appC, AppComponent::class.java)
        budsFeatureManager = appComponent.featureSupportChecker
        bluetoothUtils = appComponent.bluetoothUtils
        twsBudsManagerClient = appComponent.twsBudsManagerClient
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        Log.i(TAG, "Query received with uri: $uri")

        // Each branch assigns this exactly once before the shared return at the end; early returns
        // hand back the same cursor with no rows and an error extra.
        val cursor: MatrixCursor
        when (uriMatcher.match(uri)) {
            CMD_ACTIONS_AND_FEATURES_CODE_TYPE -> {
                cursor =
                    MatrixCursor(
                        arrayOf(
                            "at_command_argument",
                            "action_type",
                            "target_package",
                            "target_action",
                            "target_class",
                            "extras_json",
                            "associated_feature",
                            "system_feature_flag",
                            "phone_model",
                            "min_sdk",
                            "required_metadata_key"
                        )
                    )
                // Example: "command_actions?device_variation=X" matches one variation by internal
                // name, while "command_actions?model_id=Y" may match several variations.
                val currentDeviceVariation = uri.getQueryParameter("device_variation")
                val modelId = uri.getQueryParameter("model_id")
                val uuid = uri.getQueryParameter("uuid") // Optional

                // Error 302 is set only when both parameters are absent; when both are present,
                // device_variation is used and model_id is ignored.
                if (currentDeviceVariation == null && modelId == null) {
                    val errorBundle = Bundle()
                    errorBundle.putInt("error_code", 302)
                    cursor.setExtras(errorBundle)
                    Log.e(TAG, "Query failed: 'device_variation' or 'model_id' parameter is missing from URI.")
                    return cursor
                }

                val foundVariations = mutableListOf<DeviceVariation>()

                if (currentDeviceVariation != null) {
                    val deviceVariation =
                        budsFeatureManager.getFeatureConfigManager().let {
                            // The config is loaded on first need and reused afterwards; if it is
                            // still null after loading, no variation is found and error 303
                            // follows.
                            if (it.config == null) it.loadConfig()
                            it.config
                        }?.devices?.find { it.internalName == currentDeviceVariation }
                            ?.let { budsFeatureManager.getFeatureConfigManager().inheritParentFeatures(it) }
                    deviceVariation?.let { foundVariations.add(it) }
                } else if (modelId != null) {
                    val currentFoundVariations =
                        budsFeatureManager.getFeatureConfigManager().findVariations(modelId)
                    if (currentFoundVariations.isNotEmpty()) {
                        foundVariations.addAll(currentFoundVariations)
                    }
                }


                // Here 303 means no variation matched, unlike the device path, where 303 means a
                // non-integer feature_id.
                if (foundVariations.isEmpty()) {
                    val errorBundle = Bundle()
                    errorBundle.putInt("error_code", 303)
                    cursor.setExtras(errorBundle)
                    Log.e(
                        TAG,
                        "Query failed: No variation found for variation: " +
                                "$currentDeviceVariation or model_id: $modelId"
                    )
                    return cursor
                }

                val combinedCustomCommandsList = mutableListOf<CustomAtCommand>()

                for (eachFoundVariation in foundVariations) {
                    // orEmpty treats a variation with null commands as having none. Commands from
                    // all variations are appended in order, so the same command can appear more
                    // than once.
                    eachFoundVariation.customAtCommands.orEmpty().toCollection(combinedCustomCommandsList)
                }

                // 304 is set only when every found variation contributes no commands.
                if (combinedCustomCommandsList.isEmpty()) {
                    val errorBundle = Bundle()
                    errorBundle.putInt("error_code", 304)
                    cursor.setExtras(errorBundle)
                    Log.e(
                        TAG,
                        "Query failed: No custom commands found for variation: " +
                                "$currentDeviceVariation or model_id: $modelId"
                    )
                    return cursor
                }

                // distinct keeps the first occurrence of each command, as judged by
                // CustomAtCommand's equals, and preserves list order.
                val distinctCombinedCommands : List<CustomAtCommand> =
                    combinedCustomCommandsList.distinct()

                for (commandAction in distinctCombinedCommands) {
                    val actionDetails = commandAction.actionDetails
                    val commandMetadata = commandAction.commandMetadata

                    // Commands without actionDetails add no row, so the cursor can end with fewer
                    // rows than distinct commands, or with none, and no error extra is set in that
                    // case.
                    if (actionDetails != null) {
                        val rawFeatureIdString = commandMetadata?.associatedFeature
                        var featureNameResult: String? =
                            rawFeatureIdString?.toInt()?.let {
                                val featuresConfig =
                                    budsFeatureManager.getFeatureConfigManager().config
                                featuresConfig?.features?.get(it)
                            }



                        // Values must stay in the same order as the column names declared for this
                        // cursor.
                        cursor.addRow(
                            arrayOf(
                                commandAction.atCommandArgument,
                                actionDetails.actionType,
                                actionDetails.targetPackage,
                                actionDetails.targetAction,
                                actionDetails.targetClass,
                                actionDetails.extrasJson,
                                featureNameResult,
                                commandMetadata?.systemFeatureFlag,
                                commandMetadata?.phoneModel,
                                commandMetadata?.minSdk,
                                commandMetadata?.requiredMetadataKey
                            )
                        )
                    }
                }
                Log.i(
                    TAG,
                    "Query successful. Returning cursor with ${cursor.count} " +
                            "custom command(s) for variation: $currentDeviceVariation or model_id: $modelId"
                )
            }

            SUPP_FEATURE_DEVICES_CODE_TYPE -> {
                cursor =
                    MatrixCursor(
                        arrayOf(
                            "device_name",
                            "is_connected",
                            "enabled",
                            "launchIntentActivity",
                            "launchIntentAction",
                            "launch_extra_key",
                            "device_address"
                        )
                    )

                // Unlike the other failures in this branch, a missing context returns null rather
                // than an error cursor.
                val appContext: Context = context ?: return null

                if (PermissionHelper.checkSelfPermission(
                        appContext,
                        Manifest.permission.BLUETOOTH_CONNECT
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    Log.e(TAG, "Query failed: BLUETOOTH_CONNECT permission not granted")
                    val errorBundle = Bundle()
                    errorBundle.putInt("error_code", 301) // 301: BLUETOOTH_CONNECT permission denied
                    cursor.setExtras(errorBundle)
                    return cursor
                }

                val targetFeatureId = uri.getQueryParameter("feature_id")
                // An empty value also counts as missing: "feature_id=" gives 302, while
                // "feature_id=abc" passes this check and gets 303 from the next one.
                if (targetFeatureId.isNullOrEmpty()) {
                    Log.e(TAG, "Query failed: 'feature_id' parameter is missing from URI.")
                    val errorBundle = Bundle()
                    errorBundle.putInt("error_code", 302) // 302: Missing feature_id
                    cursor.setExtras(errorBundle)
                    return cursor
                }

                val featureIdInt = targetFeatureId.toIntOrNull()
                if (featureIdInt == null) {
                    Log.e(TAG, "Query failed: 'feature_id' is not a valid integer.")
                    val errorBundle = Bundle()
                    errorBundle.putInt("error_code", 303) // 303: Invalid feature_id format
                    cursor.setExtras(errorBundle)
                    return cursor
                }

                // A null manager or adapter leaves bondedDevices null, which is treated like
                // having no paired devices and reported as 305.
                val bluetoothAdapter = bluetoothManager.value?.adapter
                val bondedDevices = bluetoothAdapter?.bondedDevices

                if (bondedDevices.isNullOrEmpty()) {
                    Log.i(TAG, "No bonded devices found.")
                    val errorBundle = Bundle()
                    errorBundle.putInt("error_code", 305) // 305: Bluetooth not enabled or no devices paired
                    cursor.setExtras(errorBundle)
                    return cursor
                }

                // A device produces a row only if isBudsDevice accepts it, getVariationsForDevice
                // returns variations and one of those supports the feature; other devices are
                // skipped without any error extra.
                bondedDevices.forEach { device ->
                    if (bluetoothUtils.isBudsDevice(device)) {
                        val hasConnectPermission = PermissionHelper.checkSelfPermission(
                            budsFeatureManager.context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
                        if (hasConnectPermission) {
                            val fcm = budsFeatureManager.getFeatureConfigManager()
                            val deviceVariations = fcm.getVariationsForDevice(device)
                            if (deviceVariations != null) {

                                // Device UUIDs are compared as strings ignoring case, so
                                // "0000ABCD-…" matches "0000abcd-…". A null uuids array becomes an
                                // empty list, so no variation matches by UUID.
                                val deviceUuids = device.uuids?.map { it.toString() } ?: emptyList()

                                // Takes the first variation, in list order, that shares at least
                                // one UUID with the device.
                                val matchedVariation = deviceVariations.firstOrNull { variation ->
                                    variation.uuids.any { variationUuid ->
                                        deviceUuids.any {
                                            it.equals(variationUuid, ignoreCase = true)
                                        }
                                    }
                                }

                                // With a UUID match, only that variation's inherited features
                                // decide; without one, any variation listing the id is enough.
                                // Example: variations A [103] and B [], device matches B gives
                                // unsupported, device matches neither gives supported through A.
                                val isFeatureSupported = matchedVariation?.let {
                                    fcm.inheritParentFeatures(it).featureList?.contains(featureIdInt) == true
                                } ?: run {
                                    deviceVariations.any { variation ->
                                        val inheritedConfig = fcm.inheritParentFeatures(variation)
                                        inheritedConfig.featureList?.contains(featureIdInt) == true
                                    }
                                }

                                if (isFeatureSupported) {
                                    val isConnected = bluetoothUtils.isDeviceConnected(device)
                                    // Stays false unless every check below succeeds, so the
                                    // enabled column is "false" for any feature id other than 103
                                    // and for disconnected devices.
                                    var isPowerSaverEnabled = false

                                    // Power saver check is only for feature 103 and connected devices
                                    if (featureIdInt == 103 && isConnected) {
                                        // The buds manager must also report this address as
                                        // connected, in addition to isDeviceConnected returning
                                        // true above.
                                        if (twsBudsManagerClient.getConnectionState(device.address) == BluetoothProfile.STATE_CONNECTED) {
                                            val firmwareVersion =
                                                twsBudsManagerClient.getPrimaryInfo(device.address)?.newPrimary
                                            if (firmwareVersion != null) {
                                                val budsConfig =
                                                    twsBudsManagerClient.getBudsConfig(device.address)
                                                // A newPrimary of 0 selects getStatusA and any other
                                                // value selects getStatusB, both with index 6. A
                                                // null config or status leaves enabled false; any
                                                // non-zero value makes it true.
                                                val powerSaverValue =
                                                    if (firmwareVersion == 0) {
                                                        budsConfig?.getStatusA(6)
                                                    } else {
                                                        budsConfig?.getStatusB(6)
                                                    }
                                                isPowerSaverEnabled =
                                                    powerSaverValue != null && powerSaverValue != 0
                                            }
                                        }
                                    }

                                    // This lookup only yields the rowMarketName used as a naming
                                    // fallback below; UUID matching uses the same first-match
                                    // order as the support check.
                                    val variations = fcm.getVariationsForDevice(device)
                                    var modelId: String? = null

                                    if (variations != null) {
                                        val deviceUuids = device.uuids?.map { it.toString() } ?: emptyList()

                                        var matchedVariation: DeviceVariation? = null
                                        outerLoop@ for (variation in variations) {
                                            for (variationUuid in variation.uuids) {
                                                if (deviceUuids.any { it.equals(variationUuid, ignoreCase = true) }) {
                                                    matchedVariation = variation
                                                    break@outerLoop
                                                }
                                            }
                                        }

                                        if (matchedVariation != null) {
                                            modelId = matchedVariation.rowMarketName
                                        } else {
                                            // If no UUID matched, use the last element in the list.
                                            if (variations.isNotEmpty()) {
                                                // Example: variations [A, B] with no UUID match give
                                                // B's rowMarketName; an empty list leaves modelId
                                                // null.
                                                modelId = variations.last().rowMarketName
                                            }
                                        }
                                    }

                                    // Fallback order is alias, name, rowMarketName, then
                                    // "Unknown": alias "" and name "Buds" give "Buds". Blank
                                    // counts as missing for alias and name, but a blank modelId is
                                    // still used.
                                    val deviceNameResult: String =
                                        device.alias.takeUnless { it.isNullOrBlank() } ?:
                                        device.name.takeUnless { it.isNullOrBlank() } ?:
                                        modelId ?:
                                        "Unknown"

                                    // Booleans are stored as the strings "true" or "false"; the
                                    // HomeActivity class name, the action string and the
                                    // "macAddress" key are constants placed in every row beside
                                    // device_address.
                                    cursor.addRow(
                                        arrayOf(
                                            deviceNameResult,
                                            isConnected.toString(),
                                            isPowerSaverEnabled.toString(),
                                            HomeActivity::class.java.name,
                                            "action_launch_from_feature_source",
                                            "macAddress",
                                            device.address
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
                // The count is the number of supporting devices; an empty result without an error
                // extra means bonded devices exist but none passed the checks.
                Log.i(
                    TAG,
                    "Query successful. Returning cursor with ${cursor.count} " +
                            "device(s) supporting feature id: $featureIdInt"
                )
            }

            MODEL_IDS_CODE_TYPE -> {
                cursor =
                    MatrixCursor(
                        arrayOf(
                            "model_id",
                            "device_variation",
                            "uuid"
                        )
                    )
                // The config is loaded here if it has not been loaded yet. If it still has no
                // devices, an empty cursor with no error extras is returned.
                val modelIdsList =
                    budsFeatureManager.getFeatureConfigManager().let {
                        if (it.config == null) it.loadConfig()
                        it.config
                    }?.devices
                if (modelIdsList.isNullOrEmpty()) {
                    Log.i(TAG, "No devices found.")
                    return cursor
                }

                // One row is added per UUID: a device with three UUIDs gives three rows sharing
                // model_id and device_variation, and a device with no UUIDs gives no row.
                modelIdsList.forEach { device ->
                    device.uuids.forEach { uuid ->
                        cursor.addRow(
                            arrayOf(
                                device.modelId,
                                device.internalName,
                                uuid
                            )
                        )
                    }
                }
                Log.i(
                    TAG,
                    "Query successful. Returning cursor with ${cursor.count} model ID/UUID pairs."
                )
            }

            else -> {
                // Null carries no extras, so callers see the same result as a missing context in
                // the device path.
                Log.w(TAG, "Query failed: Unknown URI: $uri")
                return null
            }
        }
        return cursor
    }

    /**
     * No MIME type is reported for any URI.
     */
    override fun getType(uri: Uri): String? {
        Log.d(TAG, "getType with uri: $uri")
        return null
    }

    /**
     * Nothing is stored; returning null reports that no row was inserted.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        Log.d(TAG, "insert with uri: $uri")
        return null
    }

    /**
     * Nothing is removed; the count of affected rows is always 0.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        Log.d(TAG, "delete with uri: $uri")
        return 0
    }

    /**
     * Nothing is changed; the count of affected rows is always 0.
     */
    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        Log.d(TAG, "update with uri: $uri")
        return 0
    }
}
