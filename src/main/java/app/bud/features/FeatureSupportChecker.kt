/*
 * Answers whether a buds model supports a feature, a gesture or sound-by-Bose from the variations
 * FeaturesConfigManager returns for a model ID, already merged with any parent entry. Some feature
 * checks add runtime conditions: metadata flags of other apps via BudsRegistry, a system feature,
 * or a caller-supplied pre-ring flag.
 */
package app.bud.features

import android.content.Context
import com.motorola.motobuds.common.BudsRegistry
import input.event.GestureType as Gesture

class FeatureSupportChecker(
    val context: Context,
    val featuresConfigManager: FeaturesConfigManager
) {

    /**
     * Walks the variations in config order; the first one listing feature.jsonId decides the
     * answer and later ones are not consulted. An unknown model or no listing gives false.
     */
    fun isFeatureEnabled(modelId: String, feature: BudsFeature, preRingGesture: Boolean?): Boolean {
        for (deviceVariation in featuresConfigManager.findVariations(modelId)) {
            val featureList = deviceVariation.featureList
            if (featureList == null || !featureList.contains(feature.jsonId)) {
                continue
            }

            // Some features need more than the config entry to be usable
            when (feature.ordinal) {
                // Matched by enum position, so reordering BudsFeature changes which feature this
                // applies to; a null preRingGesture counts as false.
                9 -> {
                    return preRingGesture == true
                }
                15 -> {
                    if (!BudsRegistry.hasMetadataFlag(context, "com.motorola.iotservice", "com.motorola.iotservice.supports_moto_gestures", "Iot Service App")) {
                        return false
                    }
                    val z1 = BudsRegistry.hasMetadataFlag(context, "com.motorola.journal", "supports_launch_pay_attention_in_background", "Journal App")
                    val z2 = BudsRegistry.hasMetadataFlag(context, "com.motorola.audiorecorder", "supports_action_start_stop_recording", "Audio Recorder App")
                    return z1 || z2
                }
                else -> {
                    return true
                }
            }
        }

        return false
    }

    /**
     * Both gesture checks read only the first variation's gestures and compare gesture.code with
     * its ID list; a missing mapping or list gives false.
     */
    fun hasFeatureGesture(modelId: String, gesture: Gesture): Boolean {
        val mapping = featuresConfigManager.getGestureMapping(modelId)
        return mapping != null && mapping.featureGestureIds?.contains(gesture.code) == true
    }

    fun hasGesture(modelId: String, gesture: Gesture): Boolean {
        val mapping = featuresConfigManager.getGestureMapping(modelId)
        return mapping != null && mapping.gestureIds?.contains(gesture.code) == true
    }

    /**
     * True if any variation sets soundByBose to true; null counts as false.
     */
    fun hasSoundByBose(modelId: String): Boolean {
        val variations = featuresConfigManager.findVariations(modelId)
        if (!variations.isEmpty()) {
            for (deviceVariation in variations) {
                if (deviceVariation.soundByBose == true) {
                    return true
                }
            }
        }

        return false
    }

    companion object {
        /**
         * Passes a null pre-ring flag, so the ordinal-9 feature is never reported enabled through
         * this helper.
         */
        @JvmStatic
        fun isEnabledFor(checker: FeatureSupportChecker, modelId: String, feature: BudsFeature): Boolean {
            return checker.isFeatureEnabled(modelId, feature, null)
        }
    }

    fun supportsAudioSharing(modelId: String): Boolean {
        return isFeatureEnabled(modelId, BudsFeature.AUDIO_SHARING, null)
    }

    /**
     * All four checks must hold; the config checks run first and short-circuit the app metadata
     * and system feature lookups.
     */
    fun supportsLiveTranslation(modelId: String): Boolean {
        if (hasGesture(modelId, Gesture.BothLongTapGesture.INSTANCE) && isFeatureEnabled(modelId, BudsFeature.LIVE_TRANSLATION, null)) {
            if (BudsRegistry.hasMetadataFlag(context, "com.motorola.iotservice", "com.motorola.iotservice.supports_dynamic_at_command_handling", "Iot Service App")
                && context.packageManager.hasSystemFeature("com.motorola.aitranslation.billing")
            ) {
                return true
            }
        }

        return false
    }

    // Other names the callers use for the checks above; the header badge is the sound-by-Bose one.
    fun isFeatureSupported(modelId: String, feature: BudsFeature, preRingGesture: Boolean?) =
        isFeatureEnabled(modelId, feature, preRingGesture)

    fun isLiveTranslationSupported(modelId: String) = supportsLiveTranslation(modelId)

    fun hasHeaderFeature(modelId: String) = hasSoundByBose(modelId)

    fun getFeatureConfigManager() = featuresConfigManager
}
