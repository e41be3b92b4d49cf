/*
 * Keeps one cached pair per earbuds address and compares new states against it, so the earbuds get
 * a command only on a change: setup seeds the cache from the earbuds, setDolbyState filters, and
 * applyDolbySettings records and sends. twsBudsManager is lateinit and must be assigned before
 * setup or any send.
 */
package app.dolby

import android.content.Context
import android.content.Intent
import audio.dolby.DolbyHelper
import com.motorola.motobuds.common.PermissionUtils
import command.ConfigItem
import command.SpatialAudioCommand
import di.TwsBudsManagerClient

/**
 * Keeps the earbuds' spatial audio in step with the phone's Dolby effect. The state last seen for
 * each earbuds address (spatial audio, head tracking) is sent to the earbuds as config 8 (0 off,
 * 1 spatial audio, 2 spatial audio with head tracking) when it changes.
 */
class DolbyUtil {

    lateinit var twsBudsManager: TwsBudsManagerClient

    /**
     * Keyed by earbuds address: first is spatial audio, second is head tracking. An address with
     * no entry always differs, so its first setDolbyState always sends.
     */
    private val dolbyStates = HashMap<String, Pair<Boolean, Boolean>>()

    enum class SpatialAudioState {
        SPATIAL_AUDIO_NOT_SUPPORTED,
        SPATIAL_AUDIO_OFF,
        SPATIAL_AUDIO_ON
    }

    companion object {
        /** The Dolby service, whose broadcasts and settings screen the app uses. */
        const val DOLBY_PACKAGE = "com.dolby.daxservice"

        @JvmField
        val REQUIRED_PERMISSIONS = PermissionUtils.BLUETOOTH

        /** Opens the Dolby service's own settings, where spatial audio and head tracking are set. */
        fun getLaunchIntent(): Intent =
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(DOLBY_PACKAGE)
    }

    fun checkPermissions(context: Context, permissions: Array<out String>): Boolean =
        PermissionUtils(context).checkPermissions(permissions)

    /** Either Dolby permission set is enough. */
    fun checkDolbyPermissions(context: Context, permissionSets: List<Array<String>>): Boolean =
        permissionSets.any { checkPermissions(context, it) }

    /**
     * The two permission sets, and checkDolbyPermissions accepts either one; an empty list would
     * give false.
     */
    fun permissionList(): List<Array<String>> = listOf(PermissionUtils.DOLBY, PermissionUtils.DOLBY_TUNING)

    /** Reads what the earbuds at [address] have now, so setDolbyState sends only a change. */
    fun setup(address: String) {
        // Nothing is cached when the earbuds give no raw value. Otherwise mode 2 is stored as
        // (true, true), 1 as (true, false) and 0 as (false, false).
        val mode = twsBudsManager.getRawValue(8, address)?.let { SpatialAudioCommand(it, 8).mode } ?: return
        dolbyStates[address] = Pair(mode >= 1, mode == 2)
    }

    fun setDolbyState(address: String, spatialAudio: Boolean, headTracking: Boolean) {
        val state = Pair(spatialAudio, headTracking)
        if (dolbyStates[address] != state) {
            applyDolbySettings(address, spatialAudio, headTracking)
        }
    }

    fun applyDolbySettings(address: String, spatialAudio: Boolean, headTracking: Boolean) {
        dolbyStates[address] = Pair(spatialAudio, headTracking)
        // Head tracking counts only with spatial audio on: (false, true) sends mode 0, though the
        // cache keeps (false, true). The mode goes out as config 8's first value through
        // registerListener.
        val mode = if (!spatialAudio) 0 else if (headTracking) 2 else 1
        twsBudsManager.registerListener(address, ConfigItem(8).apply { updateValue1(mode) })
    }

    fun getSpatialAudioState(context: Context): SpatialAudioState = when {
        // Support is checked first; the state is on only when DolbyHelper reports both its status
        // and spatial audio as active.
        !DolbyHelper.isSupported(context) -> SpatialAudioState.SPATIAL_AUDIO_NOT_SUPPORTED
        DolbyHelper.getStatus(context) && DolbyHelper.isSpatialAudioActive(context) ->
            SpatialAudioState.SPATIAL_AUDIO_ON
        else -> SpatialAudioState.SPATIAL_AUDIO_OFF
    }

    fun getSpatialAudioConfig(address: String) = twsBudsManager.getSpatialAudio(address)
}
