/*
 * The gesture screens call these methods. Tap values, the primary-bud block and the both-buds
 * setting come from the earbuds, while the saved settings lists and the AI dialog flag belong to
 * the app. setGesture is a default method that only forwards to updateGestureSetting.
 */
package app.gesture

import gesture.GestureSide
import info.PrimaryBudBlock
import model.DeviceStatus
import settings.GestureSetting

/**
 * The earbuds' gesture settings for the gesture screens: what each tap does on each bud (read from
 * and sent to the earbuds) and the app's own record of actions to restore.
 */
interface GestureRepository {
    /** Whether the link to the earbuds is up. */
    fun isActive(): Boolean

    /**
     * The per-bud tap values, or null when none are known for that address.
     */
    fun getTapConfig(macAddress: String): DeviceStatus?

    /** The primary-bud info; its config mode says which bud's values stand for both. */
    fun getConfigBlock(macAddress: String): PrimaryBudBlock?

    fun updateGestureSetting(macAddress: String, side: GestureSide, index: Int, value: Int)

    fun setGesture(macAddress: String, side: GestureSide, index: Int, value: Int) =
        updateGestureSetting(macAddress, side, index, value)

    /** The action of the both-buds long press on the primary bud, null when unknown. */
    fun getGestureSetting(macAddress: String): Int?

    fun getGestureSettings(macAddress: String): List<GestureSetting>?

    fun saveGestureSettings(macAddress: String, settings: List<GestureSetting>)

    fun resetGestureSettings(macAddress: String)

    /** The title of the AI quick action that action 15 stands for. */
    fun getDefaultTapValue(): Int

    fun hasPerSideTap(): Boolean

    fun hasPerBudTap(): Boolean

    /** Whether this phone offers the AI quick action on a gesture. */
    fun isAiGesture(): Boolean

    /** Whether the AI gesture dialog has been offered once already. */
    fun isAiGestureFlagEnabled(): Boolean

    /**
     * Marks the AI gesture dialog as offered, so isAiGestureFlagEnabled returns true afterwards.
     */
    fun setAiGestureFlag()
}
