/*
 * Loads buds_features.json from the app assets once with Gson and answers lookups of device
 * variations by model ID or by a Bluetooth device's UUIDs. Each lookup loads the config lazily if
 * needed, so init is optional; a failed load leaves config null and lookups give null or empty.
 * Only lookups by model ID apply parent inheritance.
 */
package app.bud.features

import android.content.pm.PackageManager
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.motorola.motobuds.common.BluetoothUtils
import androidx.core.content.ContextCompat

class FeaturesConfigManager(
    val context: Context,
    bluetoothUtils: BluetoothUtils
) {
    companion object {
        private const val TAG = "FeaturesConfigManager"
    }

    /**
     * Null until a load succeeds; a failed load leaves it null and the next lookup tries again.
     */
    @Volatile
    var config: BudsFeaturesConfig? = null

    fun init() = loadConfig()

    fun loadConfig() {
        if (config != null) {
            Log.i(TAG, "Config already loaded.")
            return
        }
        try {
            context.assets.open("buds_features.json").bufferedReader().use { reader ->
                val jsonString = reader.readText()
                config = Gson().fromJson(jsonString, BudsFeaturesConfig::class.java)
                Log.i(TAG, "Buds features config version ${config?.version} loaded successfully.")
            }
        } catch (e: Exception) {
            Log.e(TAG, "FATAL: Could not load or parse buds_features.json", e)
        }
    }

    fun getVariationsForDevice(device: BluetoothDevice): ArrayList<DeviceVariation>? {
        if (config == null) {
            loadConfig()
            if (config == null) {
                Log.e(TAG, "getModelFamilyForDevice called but config is null. Initialization failed.")
                return null
            }
        }

        if (ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED) {
            Log.e(TAG, "BLUETOOTH_CONNECT permission not granted")
            return null
        }

        // No UUIDs, or UUIDs too short or not hex, yield null; the first UUID whose model ID has
        // entries wins.
        val uuids = device.uuids?.map { it.toString() } ?: emptyList()
        uuids.forEach { uuidString ->
            if (uuidString.length >= 8) {
                // The model ID is built from the first three hex bytes of the UUID
                val shortPart = uuidString.substring(0, 8)
                try {
                    val int1 = shortPart.substring(0, 2).toLong(16)
                    val int2 = shortPart.substring(2, 4).toLong(16)
                    val int3 = shortPart.substring(4, 6).toLong(16)
                    // Each byte becomes decimal without padding, e.g. prefix 0a1b2c3d gives 10,
                    // 27, 44 and model ID XT1027-44.
                    val modelId = "XT$int1$int2-$int3"
                    // Exact, case-sensitive match, unlike findVariations, and no parent
                    // inheritance is applied.
                    val variation = config?.devices?.filterTo(ArrayList()) { it.modelId == modelId }
                    if (variation == null || variation.isEmpty()) {
                        // Acts as continue: tries the next UUID.
                        return@forEach
                    }
                    // Non-local return from the inline forEach ends the whole method.
                    return variation
                } catch (e: NumberFormatException) {
                    Log.w(TAG, "Failed to parse model ID from UUID: $uuidString", e)
                }
            }
        }
        return null
    }

    fun getGestureMapping(modelId: String): BudsFeatureState? {
        return findVariations(modelId).firstOrNull()?.gestures
    }

    /**
     * Case-insensitive match on model ID; an unloaded config gives an empty list.
     */
    fun findVariations(modelId: String): List<DeviceVariation> {
        if (config == null) loadConfig()

        return config?.devices
            ?.filter { it.modelId.equals(modelId, ignoreCase = true) }
            ?.map { variation -> inheritParentFeatures(variation) } ?: emptyList()
    }

    /**
     * Follows one level only: the parent is taken raw from the config, so its own parent is
     * ignored.
     */
    fun inheritParentFeatures(variation: DeviceVariation): DeviceVariation {
        val parentPath = variation.featureListParent ?: return variation
        Log.i(TAG, "Device variation uses parent for feature list: $parentPath")
        val tag = TAG
        Log.d(tag, "Attempting to inherit features from parent: $parentPath")

        // The parent path has the form "<modelId>/<internalName>"
        val pathParts = parentPath.split("/")
        // A path without exactly one slash, or with no matching entry, logs an error and returns
        // the variation unchanged.
        val parentVariation = if (pathParts.size == 2) {
            val parentModelId = pathParts[0]
            val parentInternalName = pathParts[1]
            config?.devices?.firstOrNull {
                it.modelId == parentModelId && it.internalName == parentInternalName
            }
        } else null

        return if (parentVariation != null) {
            Log.i(tag, "Successfully inherited features from parent: $parentPath")
            // The parent's values replace the child's even when they are null.
            variation.copy(
                featureList = parentVariation.featureList,
                gestures = parentVariation.gestures,
                customAtCommands = parentVariation.customAtCommands
            )
        } else {
            Log.e(tag, "Configuration error: Could not find parent variation at path: $parentPath")
            variation
        }
    }
}
