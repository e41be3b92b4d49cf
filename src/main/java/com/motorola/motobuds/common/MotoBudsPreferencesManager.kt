/*
 * Keeps the app's flags and per-device records in one SharedPreferences store, with devices keyed
 * by address strings. That store must be assigned to sharedPreferences before any method here
 * runs. Plain values are read and written directly. Per-device maps are kept as Gson JSON strings
 * and address lists as string sets; both are updated by reading the whole value, changing it in
 * memory and writing it back with apply(). The Quantum-installed flag is also mirrored into
 * MotorolaSettings.Config, and either copy being set counts as true.
 */
package com.motorola.motobuds.common

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import app.di.putBooleanPreference
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.motorola.android.provider.MotorolaSettings

/**
 * The Context is used only for its contentResolver, which the two Quantum-installed methods hand
 * to MotorolaSettings.Config.
 */
class MotoBudsPreferencesManager(private val context: Context) {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so every
     * getter and setter below depends on that assignment happening first.
     */
    lateinit var sharedPreferences: SharedPreferences
    /**
     * The getter reads the field on each access, so reassigning sharedPreferences moves every
     * later read and write to the new store.
     */
    private val mSharedPreference: SharedPreferences get() = sharedPreferences
    /**
     * Only loadMapFromPreferences fills this, by replacing the whole instance; changes made to it
     * are not written back by any method here.
     */
    var crystalTalkToggleMap: MutableMap<String, Boolean> = LinkedHashMap()

    companion object {
        private val logTag: String = LogTag.get()
    }

    fun setTestFailFlag(isFailed: Boolean) {
        putBooleanPreference("test_fail_flag", isFailed)
    }

    /**
     * Returns null when no address was ever saved, while the name getter below falls back to an
     * empty string instead.
     */
    fun getLastUsedBudMac(): String? {
        val result = mSharedPreference.getString("last_used_bud_mac", null)
        Log.d(LogTag.get(), "getLastBudsUsedMac: $result")
        return result
    }

    fun getLastUsedBudName(): String? {
        return mSharedPreference.getString("last_used_bud_name", "")
    }

    fun setUserConsentMetrics(status: String) {
        mSharedPreference.edit().putString("user_consent_metrics", status).apply()
    }

    fun getUserConsentMetrics(): String? {
        // When no consent status has been saved, callers get "user_stats_unknown" rather than
        // null.
        return mSharedPreference.getString(
            "user_consent_metrics",
            "user_stats_unknown"
        )
    }

    /**
     * A missing "app_version" reads as -1, so a store that never saved a version always counts as
     * outdated. A saved 1012911 is outdated, while 1012912 or anything higher is not.
     */
    fun isAppVersionOutdated(): Boolean {
        val lastVersion = mSharedPreference.getInt("app_version", -1)
        return lastVersion < 1012912
    }

    /**
     * Matching is exact, case-sensitive string equality, and a missing set is treated as empty,
     * which gives false.
     */
    fun isBudsMacAddress(deviceAddress: String): Boolean {
        val macAddresses = mSharedPreference.getStringSet(
            "BUDS_MAC_ADDRESSES",
            mutableSetOf()
        ) ?: mutableSetOf()
        return deviceAddress in macAddresses
    }

    /**
     * This list is kept apart from BUDS_MAC_ADDRESSES, so an address can be in either one, both or
     * neither.
     */
    fun isOobBudsMacAddress(deviceAddress: String): Boolean {
        val macAddresses = mSharedPreference.getStringSet(
            "OOB_BUDS_MAC_ADDRESSES",
            mutableSetOf()
        ) ?: mutableSetOf()
        return deviceAddress in macAddresses
    }

    /**
     * A key that was never set reads as false, so an alert counts as not shown until
     * setMutexAlertShown runs for that key.
     */
    fun getMutexAlertShown(prefKey: String): Boolean {
        val value = mSharedPreference.getBoolean(prefKey, false)
        Log.d(LogTag.get(), "getMutexAlertShown: $prefKey $value")
        return value
    }

    fun setMutexAlertShown(prefKey: String) {
        putBooleanPreference(prefKey, true) // set to true once
        Log.d(LogTag.get(), "setMutexAlertShown: $prefKey true")
    }

    fun setSolreMexSupportedOnDevice(value: Boolean) {
        putBooleanPreference("is_moto_ai_supported_on_device", value)
    }

    fun isSolreMexSupportedOnDevice(): Boolean {
        return mSharedPreference.getBoolean("is_moto_ai_supported_on_device", false)
    }

    fun setNpsSurveyAllowed(allowed: Boolean) {
        putBooleanPreference("nps_survey_allowed", allowed)
    }

    fun setQuantumInstalledAtLeastOnce() {
        putBooleanPreference("moto_buds_is_quantum_installed_at_least_once", true)
        // The local preference is written before this, so a failing Config write still leaves the
        // flag set locally; the error is only logged.
        try {
            MotorolaSettings.Config.putInt(
                context.contentResolver,
                "moto_buds_is_quantum_installed_at_least_once",
                1
            )
        } catch (e: Throwable) {
            Log.e(logTag, "Error writing setQuantumInstalledAtLeastOnce to MotorolaSettings", e)
        }
    }

    fun isQuantumInstalledAtLeastOnce(): Boolean {
        val sharedPref = mSharedPreference.getBoolean("moto_buds_is_quantum_installed_at_least_once", false)
        // A failed Config read is logged and treated as false, so the local preference alone can
        // still make the result true.
        val settingsPref = try {
            MotorolaSettings.Config.getInt(
                context.contentResolver,
                "moto_buds_is_quantum_installed_at_least_once",
                0
            ) == 1
        } catch (e: Throwable) {
            Log.e(logTag, "Error reading isQuantumInstalledAtLeastOnce from MotorolaSettings", e)
            false
        }
        return sharedPref || settingsPref
    }

    fun setFirmwareUpdateProgress(progress: Int, address: String) {
        // Each device gets its own key, so a device at AA:BB:CC:DD:EE:FF is stored under
        // "AA:BB:CC:DD:EE:FF_progress".
        val key = "${address}_progress"
        Log.d(logTag, "setFirmwareUpdateProgress: $key progress: $progress")
        mSharedPreference.edit().putInt(key, progress).apply()
    }

    fun getFmdToggledData(): MutableMap<String, Boolean> {
        val prefString = mSharedPreference.getString("fmd_toggled", "{}")
        val type = object : TypeToken<Map<String, Boolean>>() {}.type
        // Edits to the returned map are not saved; only setFmdToggled writes this key.
        return Gson().fromJson(prefString, type)
    }

    // The same map under the property name the screens read.
    val fmdToggledData: MutableMap<String, Boolean> @JvmName("fmdToggledMap") get() = getFmdToggledData()

    /**
     * Stores one device's Find My Device toggle in the "fmd_toggled" map; the other devices keep
     * their entries.
     */
    fun setFmdToggled(address: String, toggled: Boolean) {
        // Reading the whole map first keeps the other devices' entries when the JSON is written
        // back.
        val fmdMap = getFmdToggledData()
        fmdMap[address] = toggled
        mSharedPreference.edit().putString("fmd_toggled", Gson().toJson(fmdMap)).apply()
    }

    fun getBudsFirmwareDataMap(): Map<String, String> {
        val prefString = mSharedPreference.getString("buds_firmware_data_map", "{}")
        val type = object : TypeToken<Map<String, String>>() {}.type
        return Gson().fromJson(prefString, type)
    }

    fun setLastCheckInTimeFw(callTimeData: Map<String, Long>) {
        // Incoming entries overwrite matching keys and all other keys are kept. For example, a
        // stored {A:1} merged with {A:5, B:2} saves {A:5, B:2}.
        val existingMap = getLastCheckInTimeFW().toMutableMap()
        existingMap.putAll(callTimeData)
        Log.d(logTag, "setLastCheckInTimeFw: $callTimeData")
        mSharedPreference.edit()
            .putString("last_check_in_time_fw_map", Gson().toJson(existingMap))
            .apply()
    }

    fun getLastCheckInTimeFW(): Map<String, Long> {
        val prefString = mSharedPreference.getString("last_check_in_time_fw_map", "{}")
        val type = object : TypeToken<Map<String, Long>>() {}.type
        return Gson().fromJson(prefString, type)
    }

    // Call this method to load the map from preferences into the mutable map
    fun loadMapFromPreferences() {
        val prefString = mSharedPreference.getString("crystal_talk_toggle_map", "{}")
        val type = object : TypeToken<Map<String, Boolean>>() {}.type
        // This replaces the map instance, so any caller still holding the old crystalTalkToggleMap
        // does not see the reloaded entries.
        crystalTalkToggleMap = Gson().fromJson(prefString, type)
    }

    fun addBudsMacAddress(deviceAddress: String) {
        val macAddresses = mSharedPreference.getStringSet(
            "BUDS_MAC_ADDRESSES",
            mutableSetOf()
        ) ?: mutableSetOf()
        // The result of getStringSet is copied into a fresh HashSet before it is changed, because
        // Android does not allow the returned set to be modified. Adding an address that is
        // already present leaves the saved set the same.
        val updatedMacAddresses = HashSet(macAddresses).apply {
            add(deviceAddress)
        }
        with(mSharedPreference.edit()) {
            putStringSet("BUDS_MAC_ADDRESSES", updatedMacAddresses)
            apply()
        }
    }

    fun addOobBudsMacAddress(deviceAddress: String) {
        val macAddresses = mSharedPreference.getStringSet(
            "OOB_BUDS_MAC_ADDRESSES",
            mutableSetOf()
        ) ?: mutableSetOf()
        val updatedMacAddresses = HashSet(macAddresses).apply {
            add(deviceAddress)
        }
        with(mSharedPreference.edit()) {
            putStringSet("OOB_BUDS_MAC_ADDRESSES", updatedMacAddresses)
            apply()
        }
    }

    fun setLastUsedAncType(value: Int) {
        mSharedPreference.edit().putInt("last_used_anc_type", value).apply()
    }

    fun markOptedIn(uniqueKey: String) {
        // Keys are only ever set to true here; the whole opt-in map is then saved again as JSON.
        val currentMap = loadNpsUserDataFromPreferences()
        currentMap[uniqueKey] = true
        mSharedPreference.edit().putString(
            "optin_data_state_pref",
            Gson().toJson(currentMap)
        ).apply()
    }

    /**
     * Nothing here writes "activation_data_state_pref", so this only returns what was saved
     * elsewhere, or an empty map.
     */
    fun loadActivationUserDataFromPreferences(): Map<String, Boolean> {
        val prefString =
            mSharedPreference.getString("activation_data_state_pref", "{}")
        val type = object : TypeToken<Map<String, Boolean>>() {}.type
        return Gson().fromJson(prefString, type)
    }

    fun loadNpsUserDataFromPreferences(): MutableMap<String, Boolean> {
        val prefString = mSharedPreference.getString(
            "optin_data_state_pref",
            "{}"
        )
        val type = object : TypeToken<Map<String, Boolean>>() {}.type
        return Gson().fromJson(prefString, type)
    }


    fun addLiveTranslationCardDismissed(address: String) {
        val existingMacs = mSharedPreference.getStringSet(
            "live_translation_card_dismissed",
            setOf()
        )

        // The set is copied before adding, as with the buds addresses, and a repeated address
        // leaves the saved set unchanged.
        val updatedMacAddresses = HashSet(existingMacs)
            .apply {
                add(address)
            }

        with(mSharedPreference.edit()) {
            putStringSet("live_translation_card_dismissed", updatedMacAddresses)
            apply()
        }
    }

    // The buds paired from inside the app whose set-up is not finished yet: added when pairing
    // bonds them, dropped once their detail screen has connected to them.
    fun addDevicePairedFromInApp(address: String) {
        val macs = mSharedPreference.getStringSet("IN_APP_SETUP_MAC_ADDRESSES", setOf()) ?: setOf()
        mSharedPreference.edit().putStringSet("IN_APP_SETUP_MAC_ADDRESSES", HashSet(macs).apply { add(address) }).apply()
    }

    /**
     * Removing an address that is not in the list writes back the same set.
     */
    fun removeBudsFromInAppSetupList(address: String) {
        val macs = mSharedPreference.getStringSet("IN_APP_SETUP_MAC_ADDRESSES", setOf()) ?: setOf()
        mSharedPreference.edit().putStringSet("IN_APP_SETUP_MAC_ADDRESSES", HashSet(macs).apply { remove(address) }).apply()
    }

    // A device whose gesture tutorial was seen (finished or skipped) is kept among the buds
    // addresses; the detail screen and the tutorials ask under these names.
    fun isTutorialCompleted(deviceAddress: String) = isBudsMacAddress(deviceAddress)

    /**
     * Marking a tutorial complete also makes isBudsMacAddress return true for that address,
     * because both use the same BUDS_MAC_ADDRESSES set.
     */
    fun setTutorialCompleted(deviceAddress: String) = addBudsMacAddress(deviceAddress)
}
