package app.bud.features

import com.google.gson.annotations.SerializedName as JsonField

/**
 * The "gestures" entry of a model variation: the gesture codes (input.event.GestureType.code)
 * the buds offer, and those that trigger a feature.
 */
data class BudsFeatureState(
    @JsonField("gesture_ids")
    val gestureIds: List<Int>?,
    @JsonField("feature_gesture_ids")
    val featureGestureIds: List<Int>?,
    // The gesture mode the tutorial's first tips page words its hint by, when the file gives one.
    @JsonField("mode")
    val mode: Int? = null
)
