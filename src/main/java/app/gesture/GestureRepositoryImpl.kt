/*
 * Earbud values go through twsBudsManager, whose setEventListener carries each GestureConfig. The
 * app-side lists are stored as Gson JSON under a fixed prefix plus the address, and the AI dialog
 * flag is one boolean. The per-side and per-bud checks read the last used earbuds, not an address
 * passed in.
 */
package app.gesture

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.motorola.motobuds.R
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import command.GestureConfig
import di.TwsBudsManagerClient
import gesture.GestureSide
import info.PrimaryBudBlock
import model.DeviceStatus
import settings.GestureSetting

/**
 * Reads and sends the gestures through the TWS manager; keeps the app's record of each slot in the
 * settings preferences, one JSON list per earbuds address.
 */
class GestureRepositoryImpl(
    val context: Context,
    val twsBudsManager: TwsBudsManagerClient,
    val preferencesManager: MotoBudsPreferencesManager
) : GestureRepository {

    private val gson = Gson()

    override fun isActive(): Boolean = TwsBudsManagerClient.isServiceBound()

    override fun getTapConfig(macAddress: String): DeviceStatus? = twsBudsManager.getBudsConfig(macAddress)

    override fun getConfigBlock(macAddress: String): PrimaryBudBlock? = twsBudsManager.getPrimaryInfo(macAddress)

    /** Both buds get the value; one side sends it to that bud only. */
    override fun updateGestureSetting(macAddress: String, side: GestureSide, index: Int, value: Int) {
        // A side that is neither LEFT nor RIGHT passes both checks, which gives two writes, left
        // first.
        if (side != GestureSide.RIGHT) {
            twsBudsManager.setEventListener(macAddress, GestureConfig(GestureSide.LEFT.value, index, value))
        }
        if (side != GestureSide.LEFT) {
            twsBudsManager.setEventListener(macAddress, GestureConfig(GestureSide.RIGHT.value, index, value))
        }
    }

    override fun getGestureSetting(macAddress: String): Int? {
        val tapConfig = getTapConfig(macAddress) ?: return null
        // Slot 6 is read from the left bud only when the config mode is 0; a missing block does
        // not count as 0, so the right bud is read.
        return if (getConfigBlock(macAddress)?.configMode == 0) tapConfig.leftValue(6) else tapConfig.rightValue(6)
    }

    override fun getGestureSettings(macAddress: String): List<GestureSetting>? {
        // Returns null when nothing was saved for this address. The JSON is parsed back through a
        // TypeToken, because a plain class literal would lose the list's element type.
        val json = preferencesManager.sharedPreferences.getString(KEY_SETTINGS + macAddress, null) ?: return null
        return gson.fromJson(json, object : TypeToken<List<GestureSetting>>() {}.type)
    }

    override fun saveGestureSettings(macAddress: String, settings: List<GestureSetting>) {
        // Replaces any earlier list for this address; apply writes to disk in the background.
        preferencesManager.sharedPreferences.edit().putString(KEY_SETTINGS + macAddress, gson.toJson(settings)).apply()
    }

    override fun resetGestureSettings(macAddress: String) {
        preferencesManager.sharedPreferences.edit().remove(KEY_SETTINGS + macAddress).apply()
    }

    override fun getDefaultTapValue(): Int = R.string.moto_ai_trustable_assistants

    /** The last used earbuds have a slot set to different actions on the two buds. */
    override fun hasPerSideTap(): Boolean {
        val tapConfig = lastUsedTapConfig() ?: return false
        // Compares slot by slot over the left bud's indices: left [1, 2] and right [1, 3] differ
        // at slot 1, so the result is true.
        return tapConfig.leftValues.indices.any { tapConfig.leftValues[it] != tapConfig.rightValues[it] }
    }

    /** The last used earbuds have a slot switched off on one bud only. */
    override fun hasPerBudTap(): Boolean {
        val tapConfig = lastUsedTapConfig() ?: return false
        // Only whether each value is 0 counts: left [0, 2] with right [4, 2] is true, while left
        // [3] with right [5] is false.
        return tapConfig.leftValues.indices.any { (tapConfig.leftValues[it] == 0) != (tapConfig.rightValues[it] == 0) }
    }

    /**
     * Returns null when no earbuds were used yet or their config is unknown, and that makes both
     * checks false.
     */
    private fun lastUsedTapConfig(): DeviceStatus? = preferencesManager.getLastUsedBudMac()?.let { getTapConfig(it) }

    override fun isAiGesture(): Boolean = preferencesManager.isSolreMexSupportedOnDevice()

    override fun isAiGestureFlagEnabled(): Boolean = preferencesManager.sharedPreferences.getBoolean(KEY_AI_DIALOG, false)

    override fun setAiGestureFlag() {
        preferencesManager.sharedPreferences.edit().putBoolean(KEY_AI_DIALOG, true).apply()
    }

    companion object {
        private const val KEY_SETTINGS = "gesture_settings_"
        private const val KEY_AI_DIALOG = "ai_gesture_dialog_shown"
    }
}
