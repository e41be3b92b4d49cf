/*
 * Gson-mapped entry for one device variation, matched by model ID; several entries may share a
 * model ID. A non-null feature list parent makes the config manager replace the feature list,
 * gestures and custom AT commands with the parent's.
 */
package app.bud.features

import com.google.gson.annotations.SerializedName as JsonField

data class DeviceVariation(
    @JsonField("model_id")
    val modelId: String,
    @JsonField("internal_name")
    val internalName: String,
    @JsonField("row_market_name")
    val rowMarketName: String,
    @JsonField("prc_market_name")
    private val prcMarketName: String?,
    @JsonField("device_type")
    private val deviceType: Int?,
    @JsonField("uuids")
    val uuids: List<String>,
    @JsonField("feature_list_parent")
    val featureListParent: String?,
    @JsonField("feature_list")
    val featureList: List<Int>?,
    @JsonField("gestures")
    val gestures: BudsFeatureState?,
    @JsonField("sound_by_bose")
    val soundByBose: Boolean?,
    @JsonField("custom_at_commands")
    val customAtCommands: List<CustomAtCommand>?
)
